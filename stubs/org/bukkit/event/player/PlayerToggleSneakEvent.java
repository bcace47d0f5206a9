// Part of the stand-in for the Minecraft server: a player starts or stops sneaking.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this stub cannot be cancelled.
 */
public class PlayerToggleSneakEvent extends PlayerEvent {
    private final boolean sneaking;
    public PlayerToggleSneakEvent(Player player, boolean sneaking) {
        super(player);
        this.sneaking = sneaking;
    }

    public boolean isSneaking() {
        return sneaking;
    }
}
