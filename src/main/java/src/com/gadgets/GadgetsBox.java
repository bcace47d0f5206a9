/*
 * Defines GadgetsBox in package src.com.gadgets, a different fully qualified class from the
 * com.melrinor.GadgetsBox that the treasure tasks import. Its constructor and all four methods
 * throw java.lang.Error with a fixed multi-line message. None of them returns normally, so no
 * instance can be created and no member has any effect beyond that throw.
 */
package src.com.gadgets;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

// Built from source that failed to compile; every member throws the compiler's error.
public class GadgetsBox {

	/**
	 * Throws before any field is set, so new GadgetsBox() never yields an object.
	 */
	public GadgetsBox() {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe declared package \"com.melrinor\" does not match the expected package \"src.com.gadgets\"\n"
				+ "\tThe import net.minecraft cannot be resolved\n"
				+ "\tThe import net.minecraft cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import org.bukkit cannot be resolved\n"
				+ "\tThe import com cannot be resolved\n"
				+ "\tThe import com cannot be resolved\n"
				+ "\tThe import com cannot be resolved\n"
				+ "\tThe import com cannot be resolved\n"
				+ "\tThe import com cannot be resolved\n"
				+ "\tThe import com cannot be resolved\n"
				+ "\tJavaPlugin cannot be resolved to a type\n"
				+ "\tOverride cannot be resolved to a type\n"
				+ "\tThe method getServer() is undefined for the type GadgetsBox\n"
				+ "\tTreasureChest cannot be resolved to a type\n"
				+ "\tThe method getServer() is undefined for the type GadgetsBox\n"
				+ "\tPartyCoinsListener cannot be resolved to a type\n"
				+ "\tNMSUtils cannot be resolved to a type\n"
				+ "\tEntityBat cannot be resolved to a type\n"
				+ "\tCrazyBat cannot be resolved to a type\n"
				+ "\tPlugin cannot be resolved to a type\n"
				+ "\tBukkit cannot be resolved\n"
				+ "\tOverride cannot be resolved to a type\n"
				+ "\tCommandSender cannot be resolved to a type\n"
				+ "\tCommand cannot be resolved to a type\n"
				+ "\tString cannot be resolved to a type\n"
				+ "\tString cannot be resolved to a type\n"
				+ "\tPlayer cannot be resolved to a type\n"
				+ "\tPlayer cannot be resolved to a type\n"
				+ "\tPrticlesShapes cannot be resolved\n"
				+ "\tParticleEffect cannot be resolved to a variable\n"
				+ "\tSuppressWarnings cannot be resolved to a type\n"
				+ "\tLocation cannot be resolved to a type\n"
				+ "\tMath cannot be resolved\n"
				+ "\tMath cannot be resolved\n"
				+ "\tPacketPlayOutWorldParticles cannot be resolved to a type\n"
				+ "\tPacketPlayOutWorldParticles cannot be resolved to a type\n"
				+ "\tPlayer cannot be resolved to a type\n"
				+ "\tBukkit cannot be resolved\n"
				+ "\tCraftPlayer cannot be resolved to a type\n"
				+ "\tCraftPlayer cannot be resolved to a type\n");
	}

	/**
	 * Public static and never assigned in this class, so it stays null unless outside code sets
	 * it.
	 */
	public static GadgetsBox sch;

	/**
	 * Throws on every call, so no setup of any kind runs.
	 */
	public void onEnable() {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tOverride cannot be resolved to a type\n"
				+ "\tThe method getServer() is undefined for the type GadgetsBox\n"
				+ "\tTreasureChest cannot be resolved to a type\n"
				+ "\tThe method getServer() is undefined for the type GadgetsBox\n"
				+ "\tPartyCoinsListener cannot be resolved to a type\n"
				+ "\tNMSUtils cannot be resolved to a type\n"
				+ "\tEntityBat cannot be resolved to a type\n"
				+ "\tCrazyBat cannot be resolved to a type\n");
	}

	/**
	 * Declared to return Plugin but throws instead, so a caller never receives a value.
	 */
	public static Plugin getPlugin() {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tPlugin cannot be resolved to a type\n"
				+ "\tBukkit cannot be resolved\n");
	}

	/**
	 * Throws before reading any argument, so no boolean is ever returned and nothing about the
	 * sender or arguments is checked.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tOverride cannot be resolved to a type\n"
				+ "\tCommandSender cannot be resolved to a type\n"
				+ "\tCommand cannot be resolved to a type\n"
				+ "\tString cannot be resolved to a type\n"
				+ "\tString cannot be resolved to a type\n"
				+ "\tPlayer cannot be resolved to a type\n"
				+ "\tPlayer cannot be resolved to a type\n"
				+ "\tPrticlesShapes cannot be resolved\n"
				+ "\tParticleEffect cannot be resolved to a variable\n");
	}

	/**
	 * Never assigned in this class, so it keeps the int default of 0.
	 */
	private int taskID1;

	/**
	 * Throws on entry; location and radius are never read.
	 */
	public void createHelix(final Location location, final double radius) {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tSuppressWarnings cannot be resolved to a type\n"
				+ "\tLocation cannot be resolved to a type\n"
				+ "\tMath cannot be resolved\n"
				+ "\tMath cannot be resolved\n"
				+ "\tPacketPlayOutWorldParticles cannot be resolved to a type\n"
				+ "\tPacketPlayOutWorldParticles cannot be resolved to a type\n"
				+ "\tPlayer cannot be resolved to a type\n"
				+ "\tBukkit cannot be resolved\n"
				+ "\tCraftPlayer cannot be resolved to a type\n"
				+ "\tCraftPlayer cannot be resolved to a type\n");
	}

}
