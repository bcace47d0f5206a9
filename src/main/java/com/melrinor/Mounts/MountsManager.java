/*
 * Handles events for the spawned mounts, which are recognised only by the metadata tags that spawn
 * methods such as MuleHorse.playMuleHorse set. Damage to any horse tagged "nodamage" is cancelled.
 * When a player quits, their mount is taken from the name-keyed store in PlayerSettings, removed
 * from the world and dropped from the store. While a player rides a tagged horse, each step into a
 * new block column paints nearby non-air blocks with themed materials for every online player and
 * schedules a restore. The handlers only fire once the class is registered as a Bukkit listener.
 */
package com.melrinor.Mounts;

import com.melrinor.GadgetsBox;
import com.melrinor.PlayerSettings;
import com.melrinor.Utils.UtilBlocks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MountsManager implements Listener {

	/**
	 * Only the presence of the "nodamage" key is checked, not its value, so every damage cause
	 * against a tagged horse is cancelled, while untagged horses and other entities are left
	 * alone.
	 */
	@EventHandler
	public void damage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Horse) {
			final Horse horse = (Horse)e.getEntity();
			if (horse.hasMetadata("nodamage")) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void Quit(PlayerQuitEvent e) {
		// The mount is looked up by player name before its map entry is removed, since removing
		// the entry first would lose the reference to the horse entity; players without a mount
		// leave the store unchanged.
		if (PlayerSettings.hasPlayerMount(e.getPlayer().getName())) {
			PlayerSettings.getPlayerMount(e.getPlayer().getName()).remove();
			PlayerSettings.getPlayersMounts().remove(e.getPlayer().getName());
		} else {
			return;
		}
	}
	
	// Blocks around the ridden horse are shown as themed fake blocks to every player, then resent after 50 ticks.
	@EventHandler
	public void Move(PlayerMoveEvent e) {
		// Runs only when the block X or Z changes, so turning, jumping or moving inside one block
		// does nothing: x 10.2 to 10.8 stays in block 10 and is skipped, while 10.8 to 11.1 enters
		// block 11 and repaints.
		if ((e.getFrom().getBlockX() != e.getTo().getBlockX()) || (e.getFrom().getBlockZ() != e.getTo().getBlockZ())) {
			Player p = e.getPlayer();
			// A player on foot has a null vehicle, which also fails the instanceof test, so only
			// riders of a Horse go on.
			if (!(p.getVehicle() instanceof Horse)) {
				return;
			} else {
				final Horse horse = (Horse)p.getVehicle();

				// The theme checks are separate ifs, not an else-if chain, so a horse carrying two
				// theme tags gets both overlays sent in turn.
				if (horse.hasMetadata("GlacialHorse")) {
					// Each key of the map UtilBlocks.getBlocks returns for the horse's location
					// gets its own one-element list and its own delayed task, so one step
					// schedules as many restore tasks as blocks found.
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								// sendBlockChange changes only what each client sees, so the world
								// keeps its real blocks while every online player, not just the
								// rider, sees snow.
								if (!(block2.getType().equals(Material.AIR))) {
									pl.sendBlockChange(block2.getLocation(), Material.SNOW_BLOCK, (byte)0);
								}
							}
						}
						
						// The anonymous Runnable captures the final list; after 50 ticks, about
						// two and a half seconds at 20 ticks per second, it resends each block as
						// the world now holds it and then empties the list.
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								for (Block block : blocks) {
									// The state is read from the same block it is written to, so
									// the world keeps its current type and data.
									block.getState().update(true);
									for (Player pl : Bukkit.getOnlinePlayers()) {
										// Type and data are read from the world when the task
										// runs, so a block changed during the 50 ticks is shown in
										// its new state.
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
				
				if (horse.hasMetadata("NaturalHorse")) {
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								if (!(block2.getType().equals(Material.AIR))) {
									Random r = new Random();
									int Low1 = 1;
									int High1 = 2;
									// With Low1 1 and High1 2, nextInt(2) yields 0 or 1, and
									// adding 1 gives 1 or 2, so each clay value is picked about
									// half the time; a new Random per player per block means
									// players can see different values at one spot.
									int Result1 = r.nextInt(High1-Low1+1) + Low1;
									if (Result1 == 1) {
										pl.sendBlockChange(block2.getLocation(), Material.STAINED_CLAY, (byte)13);
									}
									if (Result1 == 2) {
										pl.sendBlockChange(block2.getLocation(), Material.STAINED_CLAY, (byte)5);
									}
								}
							}
						}
						
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								for (Block block : blocks) {
									block.getState().update(true);
									for (Player pl : Bukkit.getOnlinePlayers()) {
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
				
				if (horse.hasMetadata("SantaHorse")) {
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								if (!(block2.getType().equals(Material.AIR))) {
									Random r = new Random();
									int Low1 = 1;
									int High1 = 2;
									int Result1 = r.nextInt(High1-Low1+1) + Low1;
									if (Result1 == 1) {
										pl.sendBlockChange(block2.getLocation(), Material.QUARTZ_BLOCK, (byte)0);
									}
									if (Result1 == 2) {
										pl.sendBlockChange(block2.getLocation(), Material.STAINED_CLAY, (byte)14);
									}
								}
							}
						}
						
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								for (Block block : blocks) {
									block.getState().update(true);
									for (Player pl : Bukkit.getOnlinePlayers()) {
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
				
				if (horse.hasMetadata("InfernalHorse")) {
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								if (!(block2.getType().equals(Material.AIR))) {
									Random r = new Random();
									int Low1 = 1;
									int High1 = 3;
									// High1 is 3 here, so nextInt(3) yields 0 to 2 and the result
									// is 1, 2 or 3, choosing netherrack, nether brick or glowstone
									// about a third of the time each.
									int Result1 = r.nextInt(High1-Low1+1) + Low1;
									if (Result1 == 1) {
										pl.sendBlockChange(block2.getLocation(), Material.NETHERRACK, (byte)0);
									}
									if (Result1 == 2) {
										pl.sendBlockChange(block2.getLocation(), Material.NETHER_BRICK, (byte)0);
									}
									if (Result1 == 3) {
										pl.sendBlockChange(block2.getLocation(), Material.GLOWSTONE, (byte)0);
									}
								}
							}
						}
						
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								// Unlike the other restore tasks, this one does not call update on
								// the block state first; it only resends the block's current type
								// and data.
								for (Block block : blocks) {
									for (Player pl : Bukkit.getOnlinePlayers()) {
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
				
				if (horse.hasMetadata("ZombieHorse")) {
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								if (!(block2.getType().equals(Material.AIR))) {
									Random r = new Random();
									int Low1 = 1;
									int High1 = 2;
									int Result1 = r.nextInt(High1-Low1+1) + Low1;
									if (Result1 == 1) {
										pl.sendBlockChange(block2.getLocation(), Material.SOUL_SAND, (byte)0);
									}
									if (Result1 == 2) {
										pl.sendBlockChange(block2.getLocation(), Material.DIRT, (byte)2);
									}
								}
							}
						}
						
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								for (Block block : blocks) {
									block.getState().update(true);
									for (Player pl : Bukkit.getOnlinePlayers()) {
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
				
				if (horse.hasMetadata("HalloweenHorse")) {
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								if (!(block2.getType().equals(Material.AIR))) {
									Random r = new Random();
									int Low1 = 1;
									int High1 = 2;
									int Result1 = r.nextInt(High1-Low1+1) + Low1;
									if (Result1 == 1) {
										pl.sendBlockChange(block2.getLocation(), Material.JACK_O_LANTERN, (byte)0);
									}
									if (Result1 == 2) {
										pl.sendBlockChange(block2.getLocation(), Material.COAL_BLOCK, (byte)0);
									}
								}
							}
						}
						
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								for (Block block : blocks) {
									block.getState().update(true);
									for (Player pl : Bukkit.getOnlinePlayers()) {
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
				
				// The MuleHorse tag set by MuleHorse.playMuleHorse selects hay or a wood data
				// value at random, and the restore step matches the other themes.
				if (horse.hasMetadata("MuleHorse")) {
					for (Block b : UtilBlocks.getBlocks(horse.getLocation(), 3.5, true).keySet()) {
						final ArrayList<Block> blocks = new ArrayList<>();
						blocks.add(b);
						
						for (Block block2 : blocks) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								if (!(block2.getType().equals(Material.AIR))) {
									Random r = new Random();
									int Low1 = 1;
									int High1 = 2;
									int Result1 = r.nextInt(High1-Low1+1) + Low1;
									if (Result1 == 1) {
										pl.sendBlockChange(block2.getLocation(), Material.HAY_BLOCK, (byte)0);
									}
									if (Result1 == 2) {
										pl.sendBlockChange(block2.getLocation(), Material.WOOD, (byte)1);
									}
								}
							}
						}
						
						p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
							@Override
							public void run() {
								for (Block block : blocks) {
									block.getState().update(true);
									for (Player pl : Bukkit.getOnlinePlayers()) {
										pl.sendBlockChange(block.getLocation(), block.getLocation().getBlock().getType(), block.getLocation().getBlock().getData());
									}
								}
								blocks.clear();
							}
						}, 50);
					}
				}
			}
		}
	}
}
