// Part of the stand-in for the Minecraft server: a stack of items with its data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.Show;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    /** By the numeric id, as new ItemStack(373) for a potion. */
    public ItemStack(int typeId) {
        this(byId(typeId));
    }

    private static Material byId(int id) {
        Material m = Material.getMaterial(id);
        if (m == null) {
            throw new IllegalArgumentException("The stand-in knows no material with id " + id);
        }
        return m;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    /** A copy of the meta (null for air); changes show only after setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta != null ? meta.clone() : newMeta();
    }

    private ItemMeta newMeta() {
        switch (type) {
            case LEATHER_HELMET:
            case LEATHER_CHESTPLATE:
            case LEATHER_LEGGINGS:
            case LEATHER_BOOTS:
                return new LeatherArmorMeta();
            case FIREWORK:
                return new FireworkMeta();
            default:
                return new ItemMeta();
        }
    }

    /**
     * Any meta is stored and true is always returned here, while Bukkit returns false and keeps
     * the old meta when the meta does not suit the material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Same material, data and meta; the amount may differ. */
    public boolean isSimilar(ItemStack o) {
        if (o == null || o.type != type || o.durability != durability) {
            return false;
        }
        return hasItemMeta() ? o.hasItemMeta() && meta.equals(o.meta) : !o.hasItemMeta();
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack i = (ItemStack) super.clone();
            i.meta = meta == null ? null : meta.clone();
            return i;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + amount;
    }

    @Override
    public String toString() {
        return Show.item(this);
    }
}
