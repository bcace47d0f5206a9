// Part of the stand-in for the Minecraft server: a player's game mode.
package org.bukkit;

public enum GameMode {
    /**
     * Bukkit also has ADVENTURE.
     */
    SURVIVAL, CREATIVE
}
