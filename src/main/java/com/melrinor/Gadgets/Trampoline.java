package com.melrinor.Gadgets;

import com.melrinor.GadgetsBox;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/**
 * Turns a hopper named with "Trampoline" into a gadget. Each right click lays a short-lived black
 * wool mat that throws whoever stands on it upwards.
 */
public class Trampoline implements Listener {

	@EventHandler
	public void trampoline(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only hoppers
		if (p.getItemInHand().getType() != Material.HOPPER)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Trampoline"))
			return;

		// Cancelled first, so the hopper is never placed. The Trampoline is bought once, as the
		// permission that lets the menu equip it, so it has no ammo to take.
		e.setCancelled(true);

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// A 3 by 3 mat of black wool at the player's feet, 2 to 4 blocks east of them. Only air
		// becomes mat, so putting back is setting air, and a mat built over another one never
		// takes the other's wool for the ground.
		final ArrayList<Block> mat = new ArrayList<Block>();
		Block feet = p.getLocation().getBlock();
		// x from 2 to 4 is the positive x side of the feet block. z from -1 to 1 centres the mat
		// across that line.
		for (int x = 2; x <= 4; x++) {
			for (int z = -1; z <= 1; z++) {
				Block b = feet.getRelative(x, 0, z);
				if (b.getType() == Material.AIR) {
					b.setType(Material.WOOL);
					// Data 15 makes the wool black.
					b.setData((byte) 15);
					// This key, not the wool itself, is what bounce looks for.
					b.setMetadata("trampoline", new FixedMetadataValue(GadgetsBox.getPlugin(), "trampoline"));
					mat.add(b);
				}
			}
		}

		// The mat stays for 200 ticks.
		p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				for (Block b : mat) {
					// The key is taken off before the block goes back to air, so the spot stops
					// bouncing.
					b.removeMetadata("trampoline", GadgetsBox.getPlugin());
					b.setType(Material.AIR);
				}
			}
		}, 200L);
	}

	/**
	 * Whoever stands on the mat bounces high.
	 */
	@EventHandler
	public void bounce(PlayerMoveEvent e) {
		// Looks at the block below the one the player is moving into. This fires on every move
		// event, head turns included, so the push is set again while they stand there.
		if (e.getTo().getBlock().getRelative(BlockFace.DOWN).hasMetadata("trampoline")) {
			e.getPlayer().setVelocity(new Vector(0, 2, 0));
		}
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Matches any name holding "Trampoline".
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Trampoline")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Trampoline from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Trampoline")) {
			e.setCancelled(true);
		}
	}
}
