/*
 * Lets players stack one another and throw their passenger, when the "Stacker" config value is
 * true. Right-clicking another player seats that player on the clicker, and a later left-click by
 * the same clicker dismounts the passenger and launches them in the direction the clicker is
 * looking. The config is read through GadgetsBox.getPlugin on every event.
 */
package com.melrinor;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Stacker implements Listener {
	
	@EventHandler
	public void stack(PlayerInteractEntityEvent e) {
		if (GadgetsBox.getPlugin().getConfig().getBoolean("Stacker")) {
			Player p = e.getPlayer();
			if (e.getRightClicked() instanceof Player) {
				Player target = (Player) e.getRightClicked();
				// The clicker becomes the vehicle and the clicked player rides on top.
				p.setPassenger(target);
				p.sendMessage(ChatColor.BLUE + "Stacker> " + ChatColor.GRAY + "You stacked " + ChatColor.YELLOW + target.getName());
			}
		}
	}
	
	@EventHandler
	public void throwPassenger(PlayerInteractEvent e) {
		if (GadgetsBox.getPlugin().getConfig().getBoolean("Stacker")) {
			if (!(e.getAction() == Action.LEFT_CLICK_AIR) && !(e.getAction() == Action.LEFT_CLICK_BLOCK)) {
				return;
			}
			Player p = e.getPlayer();
			if (p.getPassenger() == null) {
				return;
			}
			Player target = (Player) p.getPassenger();
			// The passenger leaves the vehicle first, and the launch velocity is then set on the
			// player who is now free.
			p.getPassenger().leaveVehicle();
			p.sendMessage(ChatColor.BLUE + "Stacker> " + ChatColor.GRAY + "You throw " + ChatColor.YELLOW + target.getName());
			// The velocity is the look direction scaled by 2.4; looking straight along the z axis,
			// (0, 0, 1), gives (0, 0, 2.4).
			target.setVelocity(p.getLocation().getDirection().multiply(2.4));
		}
	}

}
