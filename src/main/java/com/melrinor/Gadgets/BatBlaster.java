/*
 * Turns a named iron barding into a weapon: a right click spends one stored ammo, renames the item
 * to show what is left, and spawns ten bats at the player's eye. batattackplayer then starts a
 * one-tick timer that pushes every bat in the player's current list along the look direction
 * captured at launch. A delayed task smokes and removes that shot's bats after 59 ticks. The
 * static bats map links these tasks, taskIds lets a newer shot or an empty entry stop the steering
 * timer, and a per-name cooldown list blocks repeat shots for a configured number of ticks.
 */
package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class BatBlaster implements Listener {

	/**
	 * Bat lists per player; replaced on each shot. Each shot's cleanup task removes its own bats
	 * after 59 ticks, and the entry while it still holds them.
	 */
	static HashMap<Player, ArrayList<Bat>> bats = new HashMap<Player, ArrayList<Bat>>();
	/**
	 * Names of players still cooling down; a name is added after each shot and taken out by a
	 * delayed task.
	 */
	private ArrayList<String> cooldown = new ArrayList<String>();

	@EventHandler
	public void batblaster(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		// Every check up to the name test returns without touching the event, so clicks with other
		// items go through unchanged.
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only iron barding
		if (p.getItemInHand().getType() != Material.IRON_BARDING)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("Bat Blaster"))
			return;

		// Cancelled once the name matches and before the ammo and action checks, so even a left
		// click or an empty blaster loses the item's normal interaction.
		e.setCancelled(true);

		// Zero ammo does nothing; the match ignores case but needs the yellow prefix, the same
		// form the rename below writes.
		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Bat Blaster")) {
			return;
		}

		// Only right clicks fire; a left click is cancelled but spends nothing.
		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		if (cooldown.contains(p.getName()))
			return;

		// take ammo away
		Configruration.takePlayerBatBlastAmmo(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();

		// The count is read back after the take call, so if the store held 5 and the take lowers
		// it by one, the name becomes yellow "4 Bat Blaster".
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerBatBlastAmmo(p)) + " Bat Blaster");
		p.getItemInHand().setItemMeta(itemMeta);

		// Resends the inventory so the client shows the new name.
		p.updateInventory();

		// Blast a few bats
		bats.put(p, new ArrayList<Bat>());

		// The bats go straight into the fresh list, so the steering timer finds them on its first
		// run.
		for (int i = 0; i < 10; i++) {
			bats.get(p).add(p.getWorld().spawn(p.getEyeLocation(), Bat.class));
		}
		// Holds this shot's own list, so the cleanup below removes these bats even after another
		// shot has put a new list in the map.
		final ArrayList<Bat> shot = bats.get(p);

		batattackplayer(p);
		p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				// Only checks that some entry exists, not that it is this shot's list; with a
				// newer shot in the map, this shot's bats are still removed.
				if (bats.get(p) == null)
					return;

				for (Bat bat : shot) {
					// Bats already dead or removed are skipped, with no smoke.
					if (bat.isValid()) {
						ParticleEffect effect = new ParticleEffect(ParticleEffect.ParticleType.SMOKE_LARGE, 0, 2, 0);
						effect.sendToLocation(bat.getLocation()); // Send the effect to a location
						bat.remove();
					}
					// This removes the entry while the loop is still going over its list, unless a
					// newer shot has replaced it.
					bats.remove(p, shot);
				}
			}
		}, 59L);

		// Added only after a shot has fired, so empty, left-click and cooldown returns never start
		// a cooldown.
		cooldown.add(p.getName());

		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				cooldown.remove(p.getName());
			}
		}, GadgetsBox.getPlugin().getConfig().getInt("Cooldowns.BatBlaster"));

	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Bat Blaster")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Bat Blaster from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Bat Blaster")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Scheduler id of each player's steering timer, at most one per player, written by
	 * batattackplayer and cleared by cancel.
	 */
	public static final HashMap<Player, Integer> taskIds = new HashMap<>();

	public static void batattackplayer(final Player p) {
		// A newer shot stops the timer that steers the earlier one.
		cancel(p);
		// Runs from the next tick and then every tick; the eye location is taken once, when the
		// runnable is built, so turning afterwards does not change the bats' course.
		int id = Bukkit.getScheduler().runTaskTimer(GadgetsBox.getPlugin(), new Runnable() {
			Location eyeLocation = p.getEyeLocation();

			public void run() {

				if (!p.isOnline())
					cancel(p);

				// Once no list is stored for the player, the timer stops itself.
				if (bats.get(p) == null) {
					cancel(p);
					return;
				}

				for (Bat bat : bats.get(p)) {

					if (bat.isValid()) {
						// getDirection is a unit vector, so each bat is pushed 0.9 blocks per tick
						// along it.
						bat.setVelocity(eyeLocation.getDirection().clone().multiply(0.9D));

					} else {
						// One removed or dead bat stops steering for the whole shot.
						cancel(p);
					}

				}
			}
		}, 1L, 1L).getTaskId();
		taskIds.put(p, id);
	}

	/**
	 * Has no effect when no id is stored, so it can run before any shot or twice in a row.
	 */
	public static void cancel(Player p) {
		if (taskIds.containsKey(p)) {
			Bukkit.getServer().getScheduler().cancelTask(taskIds.get(p));
			taskIds.remove(p);
		}
	}

}
