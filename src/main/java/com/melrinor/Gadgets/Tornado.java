package com.melrinor.Gadgets;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.VelocityUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Turns a cobweb named with "Tornado" into a gadget. Each right click raises a short-lived tornado
 * of cloud particles in front of the player.
 */
public class Tornado implements Listener {

	/**
	 * Holds the plugin the tornado's repeating task is scheduled on.
	 */
	private final GadgetsBox plugin;

	public Tornado(GadgetsBox plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void tornado(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only cobwebs
		if (p.getItemInHand().getType() != Material.WEB)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Tornado"))
			return;

		// Cancelled first, so the cobweb is never placed. The Tornado is bought once, as the
		// permission that lets the menu equip it, so it has no ammo to take.
		e.setCancelled(true);

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// Stands on the ground ahead of the player: 3 blocks when they look level, nearer when they
		// look up or down.
		final Location center = p.getLocation().add(p.getLocation().getDirection().setY(0).multiply(3));

		// Every 2 ticks for 100 ticks: a funnel of clouds, 5 blocks high and widening upwards,
		// turns a little, and lifts everyone within 2 blocks of its foot.
		new BukkitRunnable() {
			int count = 0;

			public void run() {
				for (int i = 0; i < 10; i++) {
					// Ten layers from 0 to 4.5 blocks up. The radius grows from 0.2 at the foot to
					// 1.55 at the top.
					double height = i * 0.5;
					// Each run adds 0.6 radians, which spins the funnel. Adding i offsets each
					// layer from the one below.
					double angle = count * 0.6 + i;
					double radius = 0.2 + height * 0.3;
					new ParticleEffect(ParticleEffect.ParticleType.CLOUD, 0, 1, 0).sendToLocation(
							center.clone().add(Math.cos(angle) * radius, height, Math.sin(angle) * radius));
				}

				for (Entity entity : VelocityUtils.getNearbyEntities(center, 2)) {
					// Every entity in range is lifted, the user included. The same 0.8 is set on
					// each run, so anyone standing in it keeps rising.
					entity.setVelocity(new Vector(0, 0.8, 0));
				}

				count++;
				// Counted after the increment, so the 50th run is the last. At 2 ticks apart that
				// is 100 ticks.
				if (count == 50) {
					cancel();
				}
			}
		}.runTaskTimer(plugin, 0L, 2L);
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Tornado")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Tornado from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Tornado")) {
			e.setCancelled(true);
		}
	}
}
