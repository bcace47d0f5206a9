/*
 * Spawns a tamed, saddled white horse at the player's position as that player's mount, with a
 * visible custom name built from the player's name and two metadata tags other code can look up.
 * It then starts a repeating snow particle task on the horse and passes the horse to
 * PetsUtils.PetFollow before returning it, so the caller gets a horse that is already animated and
 * following.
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
public class GlacialHorse {
	
	public static Horse playGlacialHorse(final Player p){
		Horse horse = p.getWorld().spawn(p.getLocation(), Horse.class);
		horse.setCustomNameVisible(true);
		horse.setCustomName(ChatColor.AQUA + "" + ChatColor.BOLD + p.getName() + "'s Horse");
		horse.setVariant(Variant.HORSE);
		horse.setAdult();
		horse.setTamed(true);
		horse.setStyle(Style.NONE);
		horse.setColor(Color.WHITE);
		horse.setOwner(p);			
		// The metadata is bound to the plugin instance; the stored value just repeats its key, so
		// only the key's presence marks the horse.
		horse.setMetadata("GlacialHorse", new FixedMetadataValue(GadgetsBox.getPlugin(), "GlacialHorse"));
		horse.setMetadata("nodamage", new FixedMetadataValue(GadgetsBox.getPlugin(), "nodamage"));
		horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
		particles(horse);
		PetsUtils.PetFollow(p, horse, 0.15D);
		return horse;
	}
	public static void particles(final LivingEntity entity){	
		// Runs on the server thread from tick 0, then every 3 ticks, drawing both effects one
		// block above the horse's base location. Once the horse is no longer valid, the task
		// removes it and cancels itself so it stops repeating.
		new BukkitRunnable(){
			public void run(){
				if(!entity.isValid()){ entity.remove(); cancel();}
				new ParticleEffect(ParticleType.SNOWBALL, 0.15, 15, 0.25).
				sendToLocation(entity.getLocation().add(0, 1, 0));		
				
				new ParticleEffect(ParticleType.SNOW_SHOVEL, 0.15, 15, 0.25).
				sendToLocation(entity.getLocation().add(0, 1, 0));
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0,3L);	
	}	
}
