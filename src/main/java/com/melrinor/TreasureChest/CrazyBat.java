package com.melrinor.TreasureChest;

import net.minecraft.server.v1_7_R4.EntityBat;
import net.minecraft.server.v1_7_R4.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Bat;

/**
 * A bat that stays where it is spawned, so it can hold a prize over its chest.
 */
public class CrazyBat extends EntityBat {

	public CrazyBat(World world) {
		super(world);
	}

	/**
	 * The server moves every entity through this each tick; doing nothing keeps the bat in place.
	 */
	@Override
	public void move(double x, double y, double z) {
	}

	/**
	 * The position is set before addEntity, so the bat joins the world at loc. The caller gets the
	 * Bukkit view of the same entity.
	 */
	public static Bat spawn(Location loc) {
		World world = ((CraftWorld) loc.getWorld()).getHandle();
		CrazyBat bat = new CrazyBat(world);
		bat.setPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		world.addEntity(bat);
		return (Bat) bat.getBukkitEntity();
	}
}
