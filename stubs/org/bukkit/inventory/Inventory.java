// Part of the stand-in for the Minecraft server: a titled row of slots. Stacks are copied in and
// handed out as they are kept, so a change to a stack got from a slot changes the slot.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Show;
import org.bukkit.entity.Player;

public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    /** A player with this window open sees the slot change. */
    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item.clone();
        for (Player p : getViewers()) {
            Bukkit.getServer().print("[" + p.getName() + "] window slot " + slot + ": " + Show.item(contents[slot]));
        }
    }

    /** The players who have this window open. */
    public List<Player> getViewers() {
        List<Player> viewers = new ArrayList<Player>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.openWindow() == this) {
                viewers.add(p);
            }
        }
        return viewers;
    }

    /** Fills similar stacks up to 64, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            ItemStack rest = items[i].clone();
            for (int s = 0; s < contents.length && rest.getAmount() > 0; s++) {
                if (contents[s] != null && contents[s].isSimilar(rest) && contents[s].getAmount() < 64) {
                    // Every stack fills to 64 here, whatever its material; Bukkit stops at the
                    // material's maximum stack size.
                    int move = Math.min(64 - contents[s].getAmount(), rest.getAmount());
                    contents[s].setAmount(contents[s].getAmount() + move);
                    rest.setAmount(rest.getAmount() - move);
                }
            }
            for (int s = 0; s < contents.length && rest.getAmount() > 0; s++) {
                if (contents[s] == null) {
                    ItemStack put = rest.clone();
                    put.setAmount(Math.min(64, rest.getAmount()));
                    contents[s] = put;
                    rest.setAmount(rest.getAmount() - put.getAmount());
                }
            }
            if (rest.getAmount() > 0) {
                left.put(i, rest);
            }
        }
        return left;
    }

    /** Stand-in: takes the stack out of a slot, as a click does. */
    public ItemStack take(int slot) {
        ItemStack i = contents[slot];
        contents[slot] = null;
        return i;
    }
}
