/*
 * Declares a particle helper whose one static method, playSpiral, takes a Bukkit Location and a
 * ParticleEffect. Both that method and the public constructor throw java.lang.Error as soon as
 * they are entered, so no particle is sent and no state is kept between calls.
 */
package src.com.gadgets.Utils;

import com.melrinor.Utils.ParticleEffect;

import org.bukkit.Location;

public class PrticlesShapes {

	/**
	 * new PrticlesShapes() throws Error on every call, so no instance exists and playSpiral can
	 * only be reached as a static method, which throws as well.
	 */
	public PrticlesShapes() {
		throw new Error("Unresolved compilation problems: \n\tThe type java.lang.Object cannot be resolved. It is indirectly referenced from required .class files\n\tThe declared package \"com.melrinor.Utils\" does not match the expected package \"src.com.gadgets.Utils\"\n\tThe import net cannot be resolved\n\tThe import org cannot be resolved\n\tThe import org cannot be resolved\n\tThe import org cannot be resolved\n\tThe import org cannot be resolved\n\tThe import com cannot be resolved\n\tImplicit super constructor Object() is undefined for default constructor. Must define an explicit constructor\n\tLocation cannot be resolved to a type\n\tParticleEffect cannot be resolved to a type\n\tBukkit cannot be resolved\n\tGadgetsBox cannot be resolved\n\tRunnable cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tMath cannot be resolved\n\tMath cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tMath cannot be resolved\n\tMath cannot be resolved\n\tBukkit cannot be resolved\n\tGadgetsBox cannot be resolved\n\tRunnable cannot be resolved to a type\n\tBukkit cannot be resolved\n");
	}

	/**
	 * Neither l nor particle is read before the throw, so a null or any other argument gives the
	 * same result. The caller gets an Error instead of a normal return, and the Location passed in
	 * is left as it was.
	 */
	public static void playSpiral(Location l, ParticleEffect particle) {
		throw new Error("Unresolved compilation problems: \n\tLocation cannot be resolved to a type\n\tParticleEffect cannot be resolved to a type\n\tBukkit cannot be resolved\n\tGadgetsBox cannot be resolved\n\tRunnable cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tLocation cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tMath cannot be resolved\n\tMath cannot be resolved\n\tVector cannot be resolved to a type\n\tVector cannot be resolved to a type\n\tMath cannot be resolved\n\tMath cannot be resolved\n\tBukkit cannot be resolved\n\tGadgetsBox cannot be resolved\n\tRunnable cannot be resolved to a type\n\tBukkit cannot be resolved\n");
	}
	
}
