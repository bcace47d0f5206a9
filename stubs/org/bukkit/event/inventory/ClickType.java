// Part of the stand-in for the Minecraft server: which mouse button a click in a window was.
package org.bukkit.event.inventory;

/**
 * Bukkit's ClickType also has SHIFT_LEFT, MIDDLE and others.
 */
public enum ClickType {
    LEFT, RIGHT
}
