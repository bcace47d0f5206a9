package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Turns a gold block named with "Pee" into a gadget that spends one ammo per right click and
 * sprays a short line of yellow wool drops.
 */
public class Pee implements Listener {

	@EventHandler
	public void pee(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only gold blocks
		if (p.getItemInHand().getType() != Material.GOLD_BLOCK)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		// Any name holding the three letters "Pee" passes this check.
		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Pee"))
			return;

		// Cancelled before the ammo check, so the gold block is never placed.
		e.setCancelled(true);

		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Pee")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// take ammo away
		Configruration.takePlayerPee(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerPee(p)) + " Pee");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		// A short yellow stream: six yellow wool drops from the waist, each a little faster along
		// the view, so they land in a line in front of the player.
		final ArrayList<Item> stream = new ArrayList<Item>();
		for (int i = 1; i <= 6; i++) {
			// Spawned 0.8 blocks above the feet. Wool data 4 is the yellow the stream is drawn in.
			Item drop = p.getWorld().dropItem(p.getLocation().add(0, 0.8, 0), new ItemStack(Material.WOOL, 1, (short) 4));
			// Nobody can pick a drop up before it is removed below.
			drop.setPickupDelay(100);
			// Speeds run from 0.15 for the first drop to 0.9 for the sixth, along the full view
			// direction including pitch.
			drop.setVelocity(p.getLocation().getDirection().multiply(0.15 * i));
			stream.add(drop);
		}

		p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				for (Item drop : stream) {
					drop.remove();
				}
			}
		}, 20L);
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Matches any name holding "Pee".
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Pee")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Pee from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Pee")) {
			e.setCancelled(true);
		}
	}
}
