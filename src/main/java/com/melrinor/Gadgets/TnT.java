package com.melrinor.Gadgets;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.VelocityUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Turns TNT named with "TNT" into a launcher. Each right click throws primed TNT that blasts and
 * knocks players back without breaking blocks.
 */
public class TnT implements Listener {

	@EventHandler
	public void tnt(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		if (p.getItemInHand() == null || p.getItemInHand().getType() == Material.AIR)
			return;

		// Filter to only TNT
		if (p.getItemInHand().getType() != Material.TNT)
			return;

		if (!p.getItemInHand().hasItemMeta())
			return;

		if (!p.getItemInHand().getItemMeta().hasDisplayName())
			return;

		if (!p.getItemInHand().getItemMeta().getDisplayName().contains("TNT"))
			return;

		// Cancelled before the ammo check, so the TNT block is never placed.
		e.setCancelled(true);

		if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "0 TNT")) {
			return;
		}

		if (!(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK))
			return;

		// take ammo away
		Configruration.takePlayerTnt(p, 1);

		// Update Item name
		ItemMeta itemMeta = p.getItemInHand().getItemMeta();
		itemMeta.setDisplayName(ChatColor.YELLOW + String.valueOf(Configruration.getPlayerTnt(p)) + " TNT");
		p.getItemInHand().setItemMeta(itemMeta);

		p.updateInventory();

		final TNTPrimed tnt = p.getWorld().spawn(p.getEyeLocation(), TNTPrimed.class);
		tnt.setVelocity(p.getEyeLocation().getDirection());
		// Keep this fuse and the task delay of 40 together. A shorter fuse, or a longer delay,
		// lets the server explode the TNT itself and break blocks.
		tnt.setFuseTicks(40);

		// The blast is played here, not by the server: this task runs at the start of tick 40,
		// before the TNT's own fuse is spent, and removes it, so no block is ever broken.
		p.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				// Read before remove, so the blast is played where the TNT was at that tick.
				Location loc = tnt.getLocation();
				tnt.remove();
				new ParticleEffect(ParticleEffect.ParticleType.EXPLOSION_LARGE, 0, 3, 1).sendToLocation(loc);

				// Knocks every player within 5 blocks away from the blast.
				for (Entity entity : VelocityUtils.getNearbyEntities(loc, 5)) {
					// Only players are pushed. Other entities in range are left alone.
					if (entity instanceof Player) {
						VelocityUtils.PushEntity(entity, loc);
					}
				}
			}
		}, 40L);
	}

	@EventHandler
	public void dropGadgetsBox(PlayerDropItemEvent e) {

		if (!e.getItemDrop().getItemStack().hasItemMeta())
			return;

		if (!e.getItemDrop().getItemStack().getItemMeta().hasDisplayName())
			return;

		// Matches any name holding "TNT".
		if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().contains("TNT")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Stops the TNT from being clicked around in inventories.
	 */
	@EventHandler
	public void inventory(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
			return;

		if (!e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("TNT")) {
			e.setCancelled(true);
		}
	}
}
