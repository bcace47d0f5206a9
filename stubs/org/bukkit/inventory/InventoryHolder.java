// Part of the stand-in for the Minecraft server: what an inventory belongs to.
package org.bukkit.inventory;

/**
 * Unlike Bukkit's, this stub declares no getInventory().
 */
public interface InventoryHolder {
}
