// Part of the stand-in for the Minecraft server: a dropped item stack. It falls and rests on solid ground; once it has rested
// 10 ticks, and any pick-up delay is over, a player within 1 block picks it up (PlayerPickupItemEvent).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Show;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {
    private final ItemStack stack;
    private int pickupDelay, rested;

    public Item() {
        this(new ItemStack(Material.AIR, 0), 10);
    }

    public Item(ItemStack stack, int pickupDelay) {
        this.stack = stack;
        this.pickupDelay = pickupDelay;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void setPickupDelay(int delay) {
        pickupDelay = delay;
    }

    @Override
    protected void move() {
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        if (getVehicle() != null) {
            rested = 0;
            return;
        }
        if (fall(0.04)) {
            rested = 0;
            return;
        }
        // Unlike the server, where a stack can be picked up while still falling, here it must
        // first rest 10 ticks on the ground.
        if (++rested < 10 || pickupDelay > 0) {
            return;
        }
        // Distance is measured point to point, not by the server's hit boxes.
        Player taker = null;
        for (Player p : getWorld().getPlayers()) {
            double d = p.getLocation().distance(getLocation());
            if (d <= 1 && (taker == null || d < taker.getLocation().distance(getLocation()))) {
                taker = p;
            }
        }
        if (taker == null) {
            return;
        }
        PlayerPickupItemEvent e = new PlayerPickupItemEvent(taker, this);
        Bukkit.getPluginManager().callEvent(e);
        if (e.isCancelled()) {
            return;
        }
        Bukkit.getServer().print("[" + taker.getName() + "] picked up " + Show.item(stack));
        ItemStack left = taker.getInventory().addItem(stack).get(0);
        if (left == null) {
            remove();
        } else {
            stack.setAmount(left.getAmount());
        }
    }

    @Override
    public String spawnDetail() {
        return ": " + Show.item(stack);
    }

    @Override
    public String describe() {
        return super.describe() + " holding " + Show.item(stack);
    }
}
