package com.melrinor.TreasureChest;

import net.minecraft.server.v1_7_R4.EntityFireworks;
import net.minecraft.server.v1_7_R4.World;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A firework that bursts where it is spawned instead of flying up first.
 */
public class CustomEntityFirework extends EntityFireworks {

	public CustomEntityFirework(World world) {
		super(world);
	}

	/**
	 * Bursts on its first tick: status 17 is the firework's burst.
	 */
	@Override
	public void h() {
		world.broadcastEntityEffect(this, (byte) 17);
		// Dies right after the one burst, so the entity never ticks again.
		die();
	}

	/**
	 * Builds a firework that bursts at loc with this effect on its first tick.
	 */
	public static void spawn(Location loc, FireworkEffect effect) {
		World world = ((CraftWorld) loc.getWorld()).getHandle();
		CustomEntityFirework firework = new CustomEntityFirework(world);
		Firework bukkit = (Firework) firework.getBukkitEntity();
		FireworkMeta meta = bukkit.getFireworkMeta();
		// The effect is put on through the Bukkit view before the entity is added, so it is in
		// place for the burst.
		meta.addEffect(effect);
		bukkit.setFireworkMeta(meta);
		firework.setPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		world.addEntity(firework);
	}
}
