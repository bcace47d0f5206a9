/*
 * Spawns a baby wolf named after the player, age-locked so it stays a baby, and attaches it to
 * PetsUtils.PetFollow with 0.15.
 */
package com.melrinor.Pets;

import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;

public class Dog {

	public static Wolf playDog(Player p) {
		Wolf c = p.getWorld().spawn(p.getLocation(), Wolf.class);
		c.setCustomNameVisible(true);
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		c.setAgeLock(true);
		c.setBaby();
		PetsUtils.PetFollow(p, c, 0.15);
		return c;
	}

}
