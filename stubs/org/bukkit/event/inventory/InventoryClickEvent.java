// Part of the stand-in for the Minecraft server: a player clicks a slot of the window open (or of their own inventory). Not
// cancelled, the stack clicked is taken onto the cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory inventory;
    private final ItemStack current;
    private final ClickType click;
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public InventoryClickEvent(Player who, Inventory inventory, ItemStack current, ClickType click) {
        this.who = who;
        this.inventory = inventory;
        this.current = current;
        this.click = click;
    }

    public Player getWhoClicked() {
        return who;
    }

    /** The window's own inventory (the top one). */
    public Inventory getInventory() {
        return inventory;
    }

    /** The stack in the slot clicked, or null for an empty slot. */
    public ItemStack getCurrentItem() {
        return current;
    }

    public ClickType getClick() {
        return click;
    }
}
