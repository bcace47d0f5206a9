/*
 * Spawns a baby black ocelot, age-locked so it stays a baby, named after the player, and attaches
 * it to PetsUtils.PetFollow with 0.15.
 */
package com.melrinor.Pets;

import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;

public class Cat {

	public static Ocelot playCat(Player p) {
		Ocelot c = p.getWorld().spawn(p.getLocation(), Ocelot.class);
		c.setCustomNameVisible(true);
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		c.setAgeLock(true);
		c.setBaby();
		c.setCatType(Ocelot.Type.BLACK_CAT);
		PetsUtils.PetFollow(p, c, 0.15);
		return c;
	}

}
