/*
 * Spawns a tamed, saddled undead horse owned by a player and keeps smoke and spell particles
 * around it. playZombieHorse sets up the horse, tags it with plugin metadata, starts the particle
 * task and hands the horse to PetsUtils.PetFollow before returning it. The particle task is the
 * only code here that removes the horse, once it is no longer valid.
 */
package com.melrinor.Mounts;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class ZombieHorse {
	
	public static Horse playZombieHorse(Player p) {
		Horse horse = p.getWorld().spawn(p.getLocation(), Horse.class);
		horse.setCustomNameVisible(true);
		horse.setCustomName(ChatColor.AQUA + "" + ChatColor.BOLD + p.getName() + "'s Horse");
		horse.setVariant(Horse.Variant.UNDEAD_HORSE);
		horse.setAdult();
		horse.setTamed(true);
		horse.setOwner(p);
		// The two metadata keys act as flags that Bukkit's hasMetadata can test, and each stored
		// value repeats its key.
		horse.setMetadata("ZombieHorse", new FixedMetadataValue(GadgetsBox.getPlugin(), "ZombieHorse"));
		horse.setMetadata("nodamage", new FixedMetadataValue(GadgetsBox.getPlugin(), "nodamage"));
		// The saddle in the horse's inventory is what lets the owner ride it.
		horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
		particles(horse);
		PetsUtils.PetFollow(p, horse, 0.15);
		return horse;
	}
	
	/**
	 * Runs a timer with no delay, firing every 3 ticks, for as long as the entity stays valid.
	 */
	public static void particles(final LivingEntity entity) {
		new BukkitRunnable() {// particles
			@Override
			public void run() {
				// Once the entity is invalid, the task removes it and cancels itself so the timer
				// stops.
				if (!entity.isValid()) {
					entity.remove();
					this.cancel();
				}
				new ParticleEffect(ParticleEffect.ParticleType.SMOKE_LARGE, 0.05, 15, 0.25).sendToLocation(entity.getLocation().add(0, 1, 0));
				new ParticleEffect(ParticleEffect.ParticleType.SPELL_MOB, 0.15, 15, 0.25).sendToLocation(entity.getLocation().add(0, 1, 0));
			}
			}.runTaskTimer(GadgetsBox.getPlugin(), 0, 3);
	}
}
