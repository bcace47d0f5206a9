/*
 * Spawns an age-locked black ocelot at the player as a pet, starts a redstone-and-flame particle
 * loop on it, and hands it to PetsUtils.PetFollow with 0.15 before returning it.
 */
package com.melrinor.Pets;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AngryCat {

	public static Ocelot playAngryCat(Player p) {
		Ocelot c = p.getWorld().spawn(p.getLocation(), Ocelot.class);
		c.setCustomNameVisible(true);
		// The "'s Pet" suffix is what PetsListener matches to cancel all damage to this entity.
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		c.setAgeLock(true);
		c.setCatType(Ocelot.Type.BLACK_CAT);
		blood(c);
		PetsUtils.PetFollow(p, c, 0.15);
		return c;
	}

	public static void blood(final LivingEntity e) {
		// Runs from the first tick and then every 3 ticks; once the entity is no longer valid it
		// is removed and the timer cancelled.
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
