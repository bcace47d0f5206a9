/*
 * Turns a named diamond into a coin party bomb: a right click spends one stored bomb, renames the
 * item with the remaining count and, while the PlayerSettings party-bomb flag is clear, sets that
 * flag and throws a diamond block item from the player's eye. After 60 ticks radarEffect starts a
 * timer on that thrown item that every 2 ticks sprays a randomly named diamond outward and bursts
 * a blue and aqua firework above it. On its 215th run the timer removes the thrown item, drops its
 * map entry and clears the flag. The flag is read with no player argument, so one active bomb
 * blocks every other use.
 */
package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.PlayerSettings;
import com.melrinor.TreasureChest.CustomEntityFirework;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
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
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class PartyCoinsListener implements Listener {

	/**
	 * One timer per player; a new bomb from the same player replaces the stored runnable, and the
	 * entry goes when its effect ends.
	 */
	private HashMap<Player, BukkitRunnable> radarTasks = new HashMap<Player, BukkitRunnable>();

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only diamonds
		if (p.getItemInHand().getType() != Material.DIAMOND)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Coin Party Bomb"))
			return;

		// Cancelled before the ammo, action and flag checks, so an empty bomb or a left click
		// still loses the diamond's normal use.
		e.setCancelled(true);

		// Zero bombs does nothing; the match ignores case but needs the yellow prefix the rename
		// below writes.
		if (p.getItemInHand().getItemMeta().getDisplayName()
				.equalsIgnoreCase(ChatColor.YELLOW + "0 Coin Party Bomb")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// Checked before the take call, so a click while a bomb is running costs nothing.
		if (PlayerSettings.isPartyBomb())
			return;

		// take ammo away
		Configruration.takePlayerCoinPartyBomb(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();

		// The count is read back after the take call, so if the store held 2 and the take lowers
		// it by one, the name becomes yellow "1 Coin Party Bomb".
		itemMeta.setDisplayName(
				ChatColor.YELLOW + String.valueOf(Configruration.getPlayerCoinPartyBomb(p)) + " Coin Party Bomb");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		// Set before the throw, so any later use returns above until the timer's last run clears
		// it.
		PlayerSettings.setPartyBomb(true);

		final Item grenade = p.getWorld().dropItem(p.getEyeLocation(), new ItemStack(Material.DIAMOND_BLOCK));
		grenade.setMetadata("takeable", new FixedMetadataValue(GadgetsBox.getPlugin(), "takeable"));
		// The look direction is a unit vector, so the block leaves at about one block per tick.
		grenade.setVelocity(e.getPlayer().getEyeLocation().getDirection());

		// The spray starts 60 ticks after the throw, at wherever the item is then.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				radarEffect(grenade, p);
			}
		}, 60L);

	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Any item whose name contains this text stays in the inventory, whatever its material.
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Coin Party Bomb")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Coin Party Bomb from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		// getCurrentItem can be null, so it is checked first; the substring match locks any item
		// so named, not only diamonds.
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Coin Party Bomb")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Builds and starts the fountain timer for one thrown bomb; each run reads the item's current
	 * position, so the spray follows it if it moves.
	 */
	public void radarEffect(final Item item, final Player player) {
		radarTasks.put(player, new BukkitRunnable() {
			// angle rises by 1 per run and wraps at 360; count ends the timer after 215 runs,
			// about 430 ticks at the 2-tick period.
			float angle = 0;
			int count = 0;

			public void run() {

				Location loc = item.getLocation();
				// Raising by 0.3 and lowering by 0.2 below leaves the coin's spawn point 0.1 above
				// the item.
				loc.setY(loc.getY() + 0.3);

				// The offset circles with radius 0.05; at the 0.1145 step a full turn takes about
				// 55 runs, and angle 0 gives an x offset of 0 and a z offset of 0.05.
				loc.setX(loc.getX() + Math.sin(angle * 0.114532925199433) * 0.0500000029802322);
				loc.setY(loc.getY() - 0.2);
				loc.setZ(loc.getZ() + Math.cos(angle * 0.114532925199433) * 0.0500000029802322);

				// Coins get a random name so they never stack
				ItemStack coinStack = new ItemStack(Material.DIAMOND, 1);
				ItemMeta itemMeta = coinStack.getItemMeta();
				itemMeta.setDisplayName(String.valueOf(Math.random()));
				coinStack.setItemMeta(itemMeta);
				Item droppedItem = item.getWorld().dropItem(loc, coinStack);
				// Uses the item's own height, so the velocity is the circle offset plus 0.05 up,
				// times 14: at angle 0 that is (0, 0.7, 0.7).
				Location targetLocation = new Location(player.getWorld(), loc.getX(),
						item.getLocation().getY(), loc.getZ());
				droppedItem.setVelocity(targetLocation.toVector()
						.subtract(item.getLocation().add(0.0D, -0.05D, 0.0D).toVector()).multiply(14));
				// Tags each coin by key, so coins can be told apart from other diamonds without
				// reading their names.
				droppedItem.setMetadata("partycoin", new FixedMetadataValue(GadgetsBox.getPlugin(), "partycoin"));
				angle += 1;
				if (angle >= 360) {
					angle = 0;
				}

				count++;

				// A firework bursts 0.3 above the thrown item on every run, not only the last.
				CustomEntityFirework.spawn(item.getLocation().add(0.0D, 0.3D, 0.0D),
						FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BURST)
								.withColor(Color.BLUE).withColor(Color.AQUA)
								.withFade(new Color[] { Color.BLUE, Color.AQUA }).build());

				// Exact equality holds because count rises by one per run from zero, so this
				// branch runs once.
				if (count == 215) {
					item.remove();
					cancel();
					radarTasks.remove(player);
					PlayerSettings.setPartyBomb(false);
				}

			}

		});
		// Starts at once and repeats every 2 ticks; the runnable is read back from the map, so it
		// is the one just stored for this player.
		radarTasks.get(player).runTaskTimer(GadgetsBox.getPlugin(), 0L, 2L).getTaskId();

	}

}
