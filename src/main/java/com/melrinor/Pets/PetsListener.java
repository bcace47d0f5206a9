/*
 * Keeps pets alive and cleans them up: damage to any living entity whose custom name contains "'s
 * Pet" is cancelled, and a leaving player's recorded pet is removed from the world and from
 * PlayerSettings' pet registry.
 */
package com.melrinor.Pets;

import com.melrinor.PlayerSettings;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PetsListener implements Listener {
	
	@EventHandler
	public void petDamage(EntityDamageEvent e){
		if (!(e.getEntity() instanceof LivingEntity)) {
			return;
	    }
		LivingEntity le = (LivingEntity) e.getEntity();
		if (le.getCustomName() != null && le.getCustomName().contains("'s Pet")) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void Quit(PlayerQuitEvent e){
		if(PlayerSettings.hasPlayerPet(e.getPlayer().getName())){
			// The entity is removed before its registry entry, because getPlayerPet finds it by
			// the player's name.
			PlayerSettings.getPlayerPet(e.getPlayer().getName()).remove();
			PlayerSettings.getPlayersPets().remove(e.getPlayer().getName());
		}else{
			return;
		}
	}

}
