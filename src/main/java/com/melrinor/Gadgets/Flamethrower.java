/*
 * Lets a named diamond barding shoot a short burst of flame particles along the player's view on
 * right click. Each use spends one charge that Configruration counts, and the new count is shown
 * in the item's name. The other handlers keep any item whose name contains "Flamethrower" from
 * being dropped or clicked about in an inventory.
 */
package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.Utils.ParticleEffect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class Flamethrower implements Listener {

	@EventHandler
	public void flamethrower(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only diamond barding
		if (p.getItemInHand().getType() != Material.DIAMOND_BARDING)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Flamethrower"))
			return;

		// Cancelling here, before the zero check and the click type, stops the barding's own use
		// on every click, left ones too.
		e.setCancelled(true);

		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Flamethrower")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// take ammo away
		Configruration.takePlayerFlamethrower(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		// Rebuilt from the count Configruration reports after the take; when it reports 0 the name
		// becomes yellow "0 Flamethrower" and the check above blocks further use.
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerFlamethrower(p)) + " Flamethrower");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		// A short stream of flames: one puff a block along the view, out to 5 blocks.
		Location eyeLocation = p.getEyeLocation();
		for (int i = 1; i <= 5; i++) {
			// The eye location is cloned for each point so it stays fixed, and getDirection gives
			// a fresh unit vector each time, so i = 3 puts the puff 3 blocks out.
			new ParticleEffect(ParticleEffect.ParticleType.FLAME, 0.05, 5, 0.1)
					.sendToLocation(eyeLocation.clone().add(eyeLocation.getDirection().multiply(i)));
		}
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Flamethrower")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Flamethrower from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		// getCurrentItem can be null, so it is checked before its meta is read.
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Flamethrower")) {
			e.setCancelled(true);
		}
	}
}
