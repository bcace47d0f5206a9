/*
 * Spawns an age-locked wolf at the player, marks it angry, starts a redstone-and-flame particle
 * loop on it, and hands it to PetsUtils.PetFollow with 0.15 before returning it.
 */
package com.melrinor.Pets;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.scheduler.BukkitRunnable;

public class AngryWolf {

	public static Wolf playAngryWolf(Player p) {
		Wolf c = p.getWorld().spawn(p.getLocation(), Wolf.class);
		c.setCustomNameVisible(true);
		// PetsListener cancels damage to any living entity whose name contains "'s Pet".
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		c.setAgeLock(true);
		c.setAngry(true);
		blood(c);
		PetsUtils.PetFollow(p, c, 0.15);
		return c;
	}

	public static void blood(final LivingEntity e) {
		// Runs from the first tick and then every 3 ticks; an invalid entity is removed and the
		// timer cancelled.
		new BukkitRunnable() {
			public void run() {
				if (!e.isValid()) {
					e.remove();
					cancel();
				}
				new ParticleEffect(ParticleEffect.ParticleType.REDSTONE, 0, 15, 0).sendToLocation(e.getLocation());
				new ParticleEffect(ParticleEffect.ParticleType.FLAME, 0, 6, 0.4).sendToLocation(e.getLocation());
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0, 3);
	}

}
