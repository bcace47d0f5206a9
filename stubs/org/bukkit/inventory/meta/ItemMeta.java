// Part of the stand-in for the Minecraft server: the name and lore of an item stack.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    /** Stand-in: true when the meta holds nothing, so the stack has no item meta. */
    public boolean isEmpty() {
        return displayName == null && !hasLore();
    }

    /** Stand-in: printed after the material: "name" lore ["line", ...]. */
    public String describe() {
        StringBuilder s = new StringBuilder();
        if (displayName != null) {
            s.append(" \"").append(displayName).append('"');
        }
        if (hasLore()) {
            s.append(" lore [");
            for (int i = 0; i < lore.size(); i++) {
                s.append(i == 0 ? "\"" : ", \"").append(lore.get(i)).append('"');
            }
            s.append(']');
        }
        return s.toString();
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta m = (ItemMeta) super.clone();
            m.setLore(lore);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta && o.getClass() == getClass() && ((ItemMeta) o).describe().equals(describe());
    }

    @Override
    public int hashCode() {
        return describe().hashCode();
    }
}
