/*
 * Names a set of GadgetsType values as public static fields and gives each instance an item stack,
 * a display name and a RewardChest tier through public instance fields. Nothing in this class
 * assigns the static fields, and its only constructor throws java.lang.Error before any field is
 * set, so this class itself never creates a GadgetsType. Each static field starts as null, the
 * Java default for reference fields, and stays null until other code assigns it.
 */
package src.com.gadgets.TreasureChest;

import org.bukkit.inventory.ItemStack;
import com.melrinor.TreasureChest.RewardChest;

/**
 * Marked final so no subclass can add values or behaviour; together with the package-private
 * constructor, this means only code in this package can attempt to build new values.
 */
public final class GadgetsType {
	
	

	/**
	 * All the static fields here are public and not final, so any class can read or reassign them
	 * at any time. Reading a member through one of them, for example GadgetsType.TNT.name, throws
	 * NullPointerException while the field is still null.
	 */
	public static GadgetsType Coins;

	public static GadgetsType PaintBallGunAmmo;

	public static GadgetsType TNT;

	public static GadgetsType HeartsRing;
	public static GadgetsType WaterRing;

	public static GadgetsType Cloud;

	
	/**
	 * Comparing two of these fields with == tests whether they currently refer to the same object,
	 * so the result depends on what each field holds at the moment of the comparison.
	 */
	public static GadgetsType CoinPartyBomb;

	public static GadgetsType FireWorks;

	public static GadgetsType EnderPearl;

	public static GadgetsType Melon;

	public static GadgetsType FleshHook;

	public static GadgetsType BatBlast;

	public static GadgetsType Enchanted;
	public static GadgetsType FlameRing;
	public static GadgetsType TreasureKey;
	public static GadgetsType InfernalHorse;

	/**
	 * The Tank and Disco groups below each list their pieces as separate fields, one per piece;
	 * nothing in this class links the pieces of a group, so code that needs a full set must gather
	 * them itself.
	 */
	public static GadgetsType SlimeHelmet;

	public static GadgetsType TankHelmet;
	public static GadgetsType TankChestPlate;
	public static GadgetsType TankLeggings;
	public static GadgetsType TankBoots;

	public static GadgetsType MuleHorse;
	
	public static GadgetsType DiscoHelmet;
	public static GadgetsType DiscoChestPlate;

	public static GadgetsType DiscoLeggings;
	public static GadgetsType DiscoBoots;
	
	public static GadgetsType GlacialHorse;

	
	/**
	 * Public and non-final, so code outside the class can read or replace the item stack of an
	 * instance directly; no method here guards or validates it.
	 */
	public ItemStack mat;
	/**
	 * Plain public String with no checks, so it can hold null or any text, and callers reading it
	 * must expect either.
	 */
	public String name;
	/**
	 * Ties the value to a RewardChest; the field is public and mutable, so the tier an instance
	 * reports can be changed after construction by any code holding it.
	 */
	public RewardChest tier;
	
	
	/**
	 * The constructor is package-private, so only code in this package can call it. It throws
	 * before storing mat, name or tier.
	 */
	GadgetsType(String enumName, int ordinal, ItemStack mat, String name, RewardChest tier) {
		// Because the Error escapes the constructor, an expression such as new GadgetsType(...)
		// completes abruptly, and enumName and ordinal are never read, like the other three
		// parameters.
		throw new Error("Unresolved compilation problems: \n\tThe type java.lang.Enum cannot be resolved. It is indirectly referenced from required .class files\n\tThe type java.lang.String cannot be resolved. It is indirectly referenced from required .class files\n\tThe declared package \"com.melrinor.TreasureChest\" does not match the expected package \"src.com.gadgets.TreasureChest\"\n\tThe import org.bukkit cannot be resolved\n\tThe import org.bukkit cannot be resolved\n\tThe import org.bukkit cannot be resolved\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n\tMaterial cannot be resolved to a variable\n\tChatColor cannot be resolved to a variable\n\tRewardChest cannot be resolved to a variable\n\tMaterial cannot be resolved to a variable\n\tItemStack cannot be resolved to a type\n");
	}
}
