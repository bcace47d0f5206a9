/*
 * Spawns a silverfish named after the player, with no age settings, and attaches it to
 * PetsUtils.PetFollow with 0.5 instead of 0.15.
 */
package com.melrinor.Pets;

import com.melrinor.Utils.PetsUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;

public class Mouse {

	public static Silverfish playMouse(Player p) {
		Silverfish c = p.getWorld().spawn(p.getLocation(), Silverfish.class);
		c.setCustomNameVisible(true);
		c.setCustomName(ChatColor.AQUA+"" +ChatColor.BOLD +p.getName() + ("'s Pet"));
		PetsUtils.PetFollow(p, c, 0.5);
		return c;
	}

}
