package com.melrinor.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class VelocityUtils {

	/**
	 * Every entity in the world of loc standing within radius of it, loc's own included.
	 */
	public static List<Entity> getNearbyEntities(Location loc, int radius) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity entity : loc.getWorld().getEntities()) {
			// Only entities of loc's world are checked.
			if (entity.getLocation().distance(loc) <= radius) {
				nearby.add(entity);
			}
		}
		return nearby;
	}

	/**
	 * Throws the entity away from loc, level with the ground and a little up.
	 */
	public static void PushEntity(Entity entity, Location loc) {
		Vector away = entity.getLocation().toVector().subtract(loc.toVector()).setY(0);
		// An entity straight above or below loc has no level direction; it is pushed along +x
		// rather than normalizing a zero vector.
		if (away.lengthSquared() == 0) {
			away = new Vector(1, 0, 0);
		}
		// An entity 2 blocks east of loc gets velocity (1.2, 0.4, 0).
		entity.setVelocity(away.normalize().multiply(1.2).setY(0.4));
	}
}
