/*
 * Spawns a baby chicken named after the player, age-locked so it stays a baby, and attaches it to
 * PetsUtils.PetFollow with 0.15 before returning it.
 */
package com.melrinor.Pets;

import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Chicken {
	
	public static org.bukkit.entity.Chicken playChicken(Player p) {
		org.bukkit.entity.Chicken c = p.getWorld().spawn(p.getLocation(), org.bukkit.entity.Chicken.class);
		c.setCustomNameVisible(true);
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		c.setAgeLock(true);
		c.setBaby();
		PetsUtils.PetFollow(p, c, 0.15);
		return c;
	}

}
