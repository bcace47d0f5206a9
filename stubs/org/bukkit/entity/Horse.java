// Part of the stand-in for the Minecraft server: a horse, mule or undead horse, with its saddle and armour.
package org.bukkit.entity;

import org.bukkit.craftbukkit.Show;
import org.bukkit.inventory.HorseInventory;

public class Horse extends Tameable {
    /**
     * Has fewer constants than Bukkit's Horse enums: Variant lacks DONKEY, and Color and Style
     * keep only a few of their values.
     */
    public enum Variant {
        HORSE, MULE, UNDEAD_HORSE, SKELETON_HORSE
    }

    public enum Color {
        WHITE, CREAMY, BLACK
    }

    public enum Style {
        NONE
    }

    private Variant variant = Variant.HORSE;
    private Color color = Color.CREAMY;
    private Style style = Style.NONE;
    private boolean carryingChest;
    private final HorseInventory inventory = new HorseInventory();

    public void setVariant(Variant variant) {
        this.variant = variant;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setCarryingChest(boolean chest) {
        carryingChest = chest;
    }

    public HorseInventory getInventory() {
        return inventory;
    }

    @Override
    public String describe() {
        return super.describe() + " " + variant + " " + color + " " + style + (carryingChest ? " chest" : "")
                + " saddle " + Show.item(inventory.getItem(0)) + " armour " + Show.item(inventory.getItem(1));
    }
}
