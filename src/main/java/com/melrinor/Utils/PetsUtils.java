package com.melrinor.Utils;

import com.melrinor.GadgetsBox;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PetsUtils {

	/**
	 * Makes a pet or mount follow its owner every tick, at speed blocks a tick, while both are
	 * there. It stops beside the owner, jumps to them when left far behind or in another world,
	 * and is left alone while someone rides it.
	 */
	public static void PetFollow(final Player player, final LivingEntity pet, final double speed) {
		// Starts one tick after the call and repeats every tick; no handle is kept, so only the
		// check below stops it.
		new BukkitRunnable() {
			@Override
			public void run() {
				if (!player.isOnline() || !pet.isValid()) {
					cancel();
					return;
				}
				if (pet.getPassenger() != null) {
					return;
				}
				Location target = player.getLocation();
				// The world test comes first, since distance cannot be measured between two
				// worlds.
				if (!target.getWorld().equals(pet.getWorld()) || target.distance(pet.getLocation()) > 12) {
					pet.teleport(target);
					return;
				}
				// Beyond 3 blocks the direction is never a zero vector to normalize; within 3 the
				// velocity is zeroed only while the pet is moving.
				if (target.distance(pet.getLocation()) > 3) {
					pet.setVelocity(target.toVector().subtract(pet.getLocation().toVector()).normalize().multiply(speed));
				} else if (pet.getVelocity().lengthSquared() > 0) {
					pet.setVelocity(new Vector(0, 0, 0));
				}
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 1, 1);
	}
}
