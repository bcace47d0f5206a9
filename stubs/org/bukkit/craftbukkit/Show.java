// Part of the stand-in for the Minecraft server: how numbers, places and item stacks are printed.
package org.bukkit.craftbukkit;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class Show {
    private Show() {
    }

    /** Whole numbers without decimals, others with at most two: 64, 0.5, 1.33. */
    public static String num(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return String.valueOf(d);
        }
        String s = String.format(Locale.ROOT, "%.2f", d);
        s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        return s.equals("-0") ? "0" : s;
    }

    /** "X Y Z" of a place. */
    public static String at(Location l) {
        return num(l.getX()) + " " + num(l.getY()) + " " + num(l.getZ());
    }

    /** MATERIAL:DATA xAMOUNT "name" lore ["line", ...] and any colour or firework effects. */
    public static String item(ItemStack i) {
        if (i == null) {
            return "nothing";
        }
        StringBuilder s = new StringBuilder(i.getType() + ":" + i.getDurability() + " x" + i.getAmount());
        if (i.hasItemMeta()) {
            ItemMeta m = i.getItemMeta();
            s.append(m.describe());
        }
        return s.toString();
    }
}
