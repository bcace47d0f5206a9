package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.UtilBlocks;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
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
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Turns the item named with "Water Bomb" into a launcher. Each right click throws a bottle that
 * floods the air around where it lands for a short time.
 */
public class WaterBottle implements Listener {

	@EventHandler
	public void waterbomb(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only item id 373, the id the menu builds the Water Bomb from
		if (p.getItemInHand().getTypeId() != 373)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Water Bomb"))
			return;

		// Cancelled before the ammo check, so the bottle is never used as it is.
		e.setCancelled(true);

		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Water Bomb")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// take ammo away
		Configruration.takePlayerWaterBomb(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerWaterBomb(p)) + " Water Bomb");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		// A plain stack with no name, so it passes none of the name checks in this class.
		final Item bomb = p.getWorld().dropItem(p.getEyeLocation(), new ItemStack(373));
		bomb.setVelocity(p.getEyeLocation().getDirection());

		// Checked every tick: the bomb splashes as soon as it lands, before anyone can pick it up.
		new BukkitRunnable() {
			public void run() {
				if (!bomb.isOnGround())
					return;
				// Cancelled before splashing, so a bomb splashes only once.
				cancel();
				splash(bomb);
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 1L, 1L);
	}

	/**
	 * Fills the air within 2 blocks of where the bomb landed with water, and empties it again
	 * after 100 ticks. Only air is filled, so putting back is setting air, and a splash over
	 * another one never takes the other's water for the ground.
	 */
	private void splash(Item bomb) {
		final ArrayList<Block> water = new ArrayList<Block>();
		// Only the blocks are used. The values in the map are ignored.
		for (Block b : UtilBlocks.getBlocks(bomb.getLocation(), 2, false).keySet()) {
			if (b.getType() == Material.AIR) {
				b.setType(Material.STATIONARY_WATER);
				water.add(b);
			}
		}
		// Removed after the fill, so the landing location is still read from a live item.
		bomb.remove();

		Bukkit.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				for (Block b : water) {
					// Goes back over exactly the blocks this splash turned to water.
					b.setType(Material.AIR);
				}
			}
		}, 100L);
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Matches any name holding "Water Bomb".
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Water Bomb")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Water Bomb from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Water Bomb")) {
			e.setCancelled(true);
		}
	}
}
