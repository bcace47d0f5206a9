// Part of the stand-in for the Minecraft server: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, CHEST_OPEN, CHICKEN_EGG_POP, ENDERDRAGON_DEATH, FIREWORK_LAUNCH, ITEM_BREAK, NOTE_PLING, ORB_PICKUP,
    WITHER_SHOOT, WITHER_SPAWN
}
