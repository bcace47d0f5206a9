/*
 * Turns a named gold barding into a paintball gun: a right click spends one stored ammo, renames
 * the item with the remaining count, plays a pop sound and throws a snowball tagged with paintball
 * metadata. That tag links the shot to two later handlers: one cancels damage the snowball would
 * deal, and one, on impact, shows every online player each non-air block within 2.1 blocks as wool
 * of a random colour, then after 50 ticks resends the real blocks. A per-name cooldown list,
 * cleared by a delayed task after the configured ticks, limits the firing rate, and drop and
 * inventory-click handlers keep the gun in place.
 */
package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.UtilBlocks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class PaintBall implements Listener {

	/**
	 * Names of players still cooling down; each shot adds one and a delayed task removes it.
	 */
	private ArrayList<String> cooldown = new ArrayList<String>();

	@EventHandler
	public void paintball(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only gold barding
		if (p.getItemInHand().getType() != Material.GOLD_BARDING)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		// Use matches "Paintball", while the drop and click guards match the longer "Paintball
		// Gun".
		if(!p.getItemInHand().getItemMeta().getDisplayName().contains("Paintball"))
			return;

		// Cancelled before the ammo and action checks, so even an empty gun or a left click loses
		// the item's normal interaction.
		e.setCancelled(true);

		// Zero ammo does nothing; the match ignores case but needs the yellow prefix the rename
		// below writes.
		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 Paintball Gun")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// Only right clicks get this far, and a player on cooldown spends nothing.
		if (cooldown.contains(p.getName()))
			return;

		// take ammo away
		Configruration.takePlayerPaintBallGunAmmo(p, 1);

        // Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		// The count is read back after the take call, so if the store held 3 and the take lowers
		// it by one, the name becomes yellow "2 Paintball Gun".
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerPaintBallGunAmmo(p)) + " Paintball Gun");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		// Played to the world at the shooter's position, so nearby players hear it too, with pitch
		// raised to 1.2.
		p.getWorld().playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 1.5F, 1.2F);

		Snowball snowball = p.throwSnowball();
		// Only snowballs carrying this key are handled by hitplayer and onHit; ordinary snowballs
		// pass through both.
		snowball.setMetadata("paintball", new FixedMetadataValue(GadgetsBox.getPlugin(), "paintball"));

		// Added only after a shot has fired, so rejected clicks never start a cooldown.
		cooldown.add(p.getName());

		// Ends the cooldown after the number of ticks set under Cooldowns.PaintBall.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				cooldown.remove(p.getName());
			}
		}, GadgetsBox.getPlugin().getConfig().getInt("Cooldowns.PaintBall"));
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;
		
		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("Paintball Gun")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the Paintball Gun from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Paintball Gun")) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void hitplayer(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Snowball))
			return;

		// Cancelling the damage event means a tagged snowball deals no damage to what it hits.
		if (e.getDamager().hasMetadata("paintball")) {
			e.setCancelled(true);
		}

	}
	@EventHandler
	public void onHit(ProjectileHitEvent e) {
		// Returns for other projectiles and untagged snowballs.
		if (!(e.getEntity() instanceof Snowball) || !e.getEntity().hasMetadata("paintball"))
			return;
		// The shooter is used only to reach the server scheduler.
		Player p = (Player) e.getEntity().getShooter();
		Location loc = e.getEntity().getLocation();

		// Only the map's keys are used: the blocks around the impact point with radius 2.1.
		Iterator<Block> iterator = UtilBlocks.getBlocks(loc, 2.1D, true).keySet().iterator();
		while (iterator.hasNext()) {
			final Block targetBlock = iterator.next();

			// Each block gets its own one-element list and so its own restore task.
			final ArrayList<Block> blocks = new ArrayList<Block>();
			blocks.add(targetBlock);

			for (Block b : blocks)
				for (Player player2 : Bukkit.getOnlinePlayers()) {
					// Show each player a randomly coloured wool block in place of the real one
					if (!b.getType().equals(Material.AIR)) {
						Random random = new Random();
						// nextInt(15) gives data values 0 to 14, drawn afresh per player and
						// block, so players may see different colours for one block.
						int color = random.nextInt(15);
						// Changes only what that client shows; the block in the world stays as it
						// was.
						player2.sendBlockChange(b.getLocation(), Material.WOOL, (byte) color);
					}
				}

			// After 50 ticks each player is sent the real block again, ending the fake wool.
			p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
				public void run() {
					Iterator<Block> iterator = blocks.iterator();

					while (iterator.hasNext()) {
						Block block = iterator.next();

						// Writes the block back as it is, type and data, since the real block never
						// changed.
						block.getState().update(true);

						// Type and data are read from the world at restore time and sent to
						// everyone online then.
						for (Player localPlayer : Bukkit.getOnlinePlayers()) {
							localPlayer.sendBlockChange(block.getLocation(),
									block.getLocation().getBlock().getType(),
									block.getLocation().getBlock().getData());
						}
					}

					blocks.clear();
				}
			}, 50L);
		}
	}
}
