// Part of the stand-in for the Minecraft server: a horse's saddle (slot 0) and armour (slot 1).
package org.bukkit.inventory;

public class HorseInventory extends Inventory {
    public HorseInventory() {
        super(2, "Horse");
    }

    public void setSaddle(ItemStack saddle) {
        setItem(0, saddle);
    }

    public void setArmor(ItemStack armor) {
        setItem(1, armor);
    }
}
