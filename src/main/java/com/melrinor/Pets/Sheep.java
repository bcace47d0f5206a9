/*
 * Spawns a baby sheep named after the player, age-locked so it stays a baby, and attaches it to
 * PetsUtils.PetFollow with 0.15.
 */
package com.melrinor.Pets;

import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Sheep {

	public static org.bukkit.entity.Sheep playSheep(Player p) {
		org.bukkit.entity.Sheep c = p.getWorld().spawn(p.getLocation(), org.bukkit.entity.Sheep.class);
		c.setCustomNameVisible(true);
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		c.setAgeLock(true);
		c.setBaby();
		PetsUtils.PetFollow(p, c, 0.15);
		return c;
	}

}
