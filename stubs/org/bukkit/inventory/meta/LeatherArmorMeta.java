// Part of the stand-in for the Minecraft server: the meta of leather armour, with its colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
    private static final Color DEFAULT = Color.fromRGB(0xA0, 0x65, 0x40);
    private Color color;

    public Color getColor() {
        return color == null ? DEFAULT : color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && color == null;
    }

    @Override
    public String describe() {
        return super.describe() + (color == null ? "" : " colour " + color);
    }

    @Override
    public LeatherArmorMeta clone() {
        return (LeatherArmorMeta) super.clone();
    }
}
