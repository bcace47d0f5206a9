/*
 * Turns a named firework item into a launcher: a right click with it spends one charge, renames
 * the item to the new count and spawns a firework with a random effect at the player's feet. The
 * drop and inventory handlers keep any item whose display name contains "Fireworks" from being
 * dropped or moved by a click. The three handlers share only the Random; the charge count itself
 * is kept by Configruration.
 */
package com.melrinor.Gadgets;

import com.melrinor.Configruration;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Fireworks implements Listener {

	private Random random = new Random();

	@EventHandler
	public void fireworks(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		// Each check below reads the held item again; a null or air hand ends here, before
		// getItemMeta could be reached.
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only fireworks
		if (p.getItemInHand().getType() != Material.FIREWORK)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Fireworks"))
			return;

		// Cancelled before the ammo check, so the item is never launched as a plain firework.
		e.setCancelled(true);

		// Zero charges is read from the name, not from Configruration: a held item named yellow "0
		// Fireworks", in any case, does nothing, yet the event stays cancelled.
		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Fireworks")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// take ammo away
		Configruration.takePlayerFireworks(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		// The name is rebuilt from the count Configruration reports after taking one; if it
		// reports 4 the item reads yellow "4 Fireworks", and at 0 the check above stops later
		// clicks.
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerFireworks(p)) + " Fireworks");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		// One firework with a random shape and colours; power 1 lets it fly up a little before the
		// server bursts it.
		Firework firework = p.getWorld().spawn(p.getLocation(), Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		FireworkEffect.Type[] types = FireworkEffect.Type.values();
		// One of the effect types is picked with equal chance, and flicker and trail are each a
		// coin toss.
		meta.addEffect(FireworkEffect.builder().with(types[random.nextInt(types.length)])
				.withColor(Color.fromRGB(random.nextInt(255), random.nextInt(255), random.nextInt(255)))
				.withFade(Color.fromRGB(random.nextInt(255), random.nextInt(255), random.nextInt(255)))
				.flicker(random.nextBoolean()).trail(random.nextBoolean()).build());
		meta.setPower(1);
		// The effect only takes hold once the edited meta is set back on the entity.
		firework.setFireworkMeta(meta);
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Matches on the name alone, so any item whose name holds "Fireworks" cannot be dropped,
		// whatever its material.
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Fireworks")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Fireworks from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Fireworks")) {
			e.setCancelled(true);
		}
	}
}
