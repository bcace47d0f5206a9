package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Turns a melon block named with "Melon" into a launcher. Each right click throws a melon that
 * bursts into edible slices where it lands.
 */
public class Melon implements Listener {

	private Random random = new Random();

	@EventHandler
	public void melon(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only melon blocks
		if (p.getItemInHand().getType() != Material.MELON_BLOCK)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Melon"))
			return;

		// Cancelled before the ammo check, so the melon block is never placed.
		e.setCancelled(true);

		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Melon Launcher")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// take ammo away
		Configruration.takePlayerMelon(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerMelon(p)) + " Melon Launcher");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		final Item melon = p.getWorld().dropItem(p.getEyeLocation(), new ItemStack(Material.MELON_BLOCK));
		// A unit view vector, so the melon leaves at about one block per tick.
		melon.setVelocity(p.getEyeLocation().getDirection());

		// Checked every tick: the melon bursts as soon as it lands, before anyone can pick it up.
		new BukkitRunnable() {
			public void run() {
				if (!melon.isOnGround())
					return;
				// Cancelled before bursting, so a melon bursts only once.
				cancel();
				burst(melon);
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 1L, 1L);
	}

	/**
	 * Swaps the landed melon for eight slices sprayed round it; those nobody eats go after 100
	 * ticks.
	 */
	private void burst(Item melon) {
		// The block id as data makes the step sound and particles those of a melon block.
		melon.getWorld().playEffect(melon.getLocation(), Effect.STEP_SOUND, Material.MELON_BLOCK.getId());

		final ArrayList<Item> slices = new ArrayList<Item>();
		for (int i = 0; i < 8; i++) {
			Item slice = melon.getWorld().dropItem(melon.getLocation(), new ItemStack(Material.MELON));
			// Sideways parts fall in -0.5 to 0.5 and are then halved, with a lift of 0.2. A draw
			// of 0.9 and 0.3 gives (0.2, 0.2, -0.1).
			slice.setVelocity(new Vector(random.nextDouble() - 0.5, 0.4, random.nextDouble() - 0.5).multiply(0.5));
			// Marks the slice as one to eat on pickup.
			slice.setMetadata("melonslice", new FixedMetadataValue(GadgetsBox.getPlugin(), "melonslice"));
			slices.add(slice);
		}
		melon.remove();

		// Runs on the list as it was at the burst, so it also goes over slices already eaten.
		Bukkit.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				for (Item slice : slices) {
					slice.remove();
				}
			}
		}, 100L);
	}

	/**
	 * Picking a slice up eats it: it never reaches the inventory and gives a short speed boost.
	 */
	@EventHandler
	public void eat(PlayerPickupItemEvent e) {
		// Only slices from burst carry this key. The thrown melon block does not, so it is picked
		// up as usual.
		if (!e.getItem().hasMetadata("melonslice"))
			return;

		// Cancelling keeps the slice out of the inventory. Removing it stops a second player
		// taking the same slice.
		e.setCancelled(true);
		e.getItem().remove();
		// 100 ticks at amplifier 1, the second level of speed.
		e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Narrower than the interact check, which matches "Melon" alone.
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Melon Launcher")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Melon Launcher from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Melon Launcher")) {
			e.setCancelled(true);
		}
	}
}
