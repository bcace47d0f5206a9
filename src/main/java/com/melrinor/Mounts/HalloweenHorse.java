/*
 * Spawns a tamed black horse at the player's position as that player's mount, saddled and wearing
 * gold armour, named after the player and tagged with two metadata keys for other code to find. A
 * repeating smoke and flame particle task is attached, and the horse is passed to
 * PetsUtils.PetFollow before being returned to the caller.
 */
package com.melrinor.Mounts;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.ParticleEffect.ParticleType;
import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Horse.Color;
import org.bukkit.entity.Horse.Style;
import org.bukkit.entity.Horse.Variant;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("deprecation")
public class HalloweenHorse {
	
	public static Horse playHalloweenHorse(final Player p){
		Horse horse = p.getWorld().spawn(p.getLocation(), Horse.class);
		horse.setCustomNameVisible(true);
		horse.setCustomName(ChatColor.AQUA + "" + ChatColor.BOLD + p.getName() + "'s Horse");
		horse.setVariant(Variant.HORSE);
		horse.setAdult();
		horse.setTamed(true);
		horse.setStyle(Style.NONE);
		horse.setColor(Color.BLACK);
		horse.setOwner(p);			
		horse.setMetadata("HalloweenHorse", new FixedMetadataValue(GadgetsBox.getPlugin(), "HalloweenHorse"));
		horse.setMetadata("nodamage", new FixedMetadataValue(GadgetsBox.getPlugin(), "nodamage"));
		horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
		// The armour slot is filled as well as the saddle, unlike the saddle-only setup of the
		// white and skeleton mounts.
		horse.getInventory().setArmor(new ItemStack(Material.GOLD_BARDING));
		particles(horse);
		PetsUtils.PetFollow(p, horse, 0.15D);
		return horse;
	}
	
	public static void particles(final LivingEntity entity){	
		// Scheduled from tick 0 and repeated every 3 ticks; each run puts large smoke and flames
		// one block above the horse. When the horse becomes invalid, the task removes the entity
		// and cancels itself.
		new BukkitRunnable(){
			public void run(){
				if (!entity.isValid()){entity.remove(); cancel();}
				new ParticleEffect(ParticleType.SMOKE_LARGE, 0.09, 7, 0.1).
				sendToLocation(entity.getLocation().add(0, 1, 0));
				
				new ParticleEffect(ParticleType.FLAME, 0, 15, 0.6).
				sendToLocation(entity.getLocation().add(0, 1, 0));
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0,3L);	
	}
}
