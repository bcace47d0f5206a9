/*
 * Spawns a tamed adult creamy horse with no markings, a saddle and iron barding at the player,
 * owned by them and named after them. It tags the horse "NaturalHorse" and "nodamage", so
 * MountsManager cancels its damage and paints clay around its rider. The particle timer and
 * PetsUtils.PetFollow start before the horse is returned.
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

public class NaturalHorse {
	
	public static Horse playNaturalHorse(Player p) {
		Horse horse = p.getWorld().spawn(p.getLocation(), Horse.class);
				    horse.setCustomNameVisible(true);
				    horse.setCustomName(ChatColor.AQUA + "" + ChatColor.BOLD + p.getName() + "'s Horse");
				    horse.setVariant(Horse.Variant.HORSE);
				    horse.setAdult();
				    horse.setTamed(true);
				    horse.setStyle(Horse.Style.NONE);
				    horse.setColor(Horse.Color.CREAMY);
				    horse.setOwner(p);
					horse.setMetadata("NaturalHorse", new FixedMetadataValue(GadgetsBox.getPlugin(), "NaturalHorse"));
					horse.setMetadata("nodamage", new FixedMetadataValue(GadgetsBox.getPlugin(), "nodamage"));
					horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
					horse.getInventory().setArmor(new ItemStack(Material.IRON_BARDING));
			particles(horse);
			PetsUtils.PetFollow(p, horse, 0.15);
	return horse;
	}
	/**
	 * Every 3 ticks, starting at once, two particle bursts are sent one block above the horse;
	 * when the entity stops being valid, the task removes it and cancels, ending the timer.
	 */
	public static void particles(final LivingEntity entity) {
		new BukkitRunnable() {
			@Override
			public void run() {
				if (entity.isValid()) {
				} else {
					entity.remove();
					cancel();
				}
				new ParticleEffect(ParticleEffect.ParticleType.VILLAGER_HAPPY, 0.15, 15, 0.25).sendToLocation(entity.getLocation().add(0, 1, 0));
				new ParticleEffect(ParticleEffect.ParticleType.SLIME, 0.15, 15, 0.25).sendToLocation(entity.getLocation().add(0, 1, 0));
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0, 3L);
	}
}
