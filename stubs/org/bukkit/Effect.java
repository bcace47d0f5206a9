// Part of the stand-in for the Minecraft server: the world effects the plug-in plays.
package org.bukkit;

public enum Effect {
    /**
     * Only two of Bukkit's effects.
     */
    RECORD_PLAY, STEP_SOUND
}
