/*
 * Spawns a tamed, saddled skeleton horse at the player's position as that player's mount, named
 * after the player and tagged with two metadata keys. A repeating flame and lava particle task is
 * attached, and the horse is passed to PetsUtils.PetFollow before being returned.
 */
package com.melrinor.Mounts;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.ParticleEffect.ParticleType;
import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Horse.Variant;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("deprecation")
public class InfernalHorse {
	
	public static Horse playInfernalHorse(final Player p){
		Horse horse = p.getWorld().spawn(p.getLocation(), Horse.class);
		horse.setCustomNameVisible(true);
		horse.setCustomName(ChatColor.AQUA + "" + ChatColor.BOLD + p.getName() + "'s Horse");
		// Only the variant is set here; no colour or style is applied to this mount.
		horse.setVariant(Variant.SKELETON_HORSE);
		horse.setAdult();
		horse.setTamed(true);
		horse.setOwner(p);			
		horse.setMetadata("InfernalHorse", new FixedMetadataValue(GadgetsBox.getPlugin(), "InfernalHorse"));
		horse.setMetadata("nodamage", new FixedMetadataValue(GadgetsBox.getPlugin(), "nodamage"));
		horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
		particles(horse);
		PetsUtils.PetFollow(p, horse, 0.15D);
		return horse;
	}
	public static void particles(final LivingEntity entity){	
		// Starts at tick 0 and repeats every 3 ticks, drawing flames and a few lava drops one
		// block above the horse. When the horse is no longer valid, the task removes it and
		// cancels itself.
		new BukkitRunnable(){
			public void run(){
				if(!entity.isValid()){ entity.remove(); cancel();}
				new ParticleEffect(ParticleType.FLAME, 0.15, 15, 0.25).
				sendToLocation(entity.getLocation().add(0, 1, 0));		
				
				new ParticleEffect(ParticleType.LAVA, 0.15, 3, 0.25).
				sendToLocation(entity.getLocation().add(0, 1, 0));
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0,3L);	
	}	
}
