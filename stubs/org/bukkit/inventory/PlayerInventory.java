// Part of the stand-in for the Minecraft server: a player's 36 slots (0-8 the hotbar), armour and held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack helmet, chestplate, leggings, boots;
    private int held;

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    private static ItemStack copy(ItemStack i) {
        return i == null || i.getType() == org.bukkit.Material.AIR ? null : i.clone();
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setHelmet(ItemStack i) {
        helmet = copy(i);
    }

    public void setChestplate(ItemStack i) {
        chestplate = copy(i);
    }

    public void setLeggings(ItemStack i) {
        leggings = copy(i);
    }

    public void setBoots(ItemStack i) {
        boots = copy(i);
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        held = slot;
    }
}
