// Part of the stand-in for the Minecraft server: what a click was on.
package org.bukkit.event.block;

/**
 * Bukkit's Action also has PHYSICAL, for pressure plates and the like.
 */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
