// Part of the stand-in for the Minecraft server: a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this stub cannot be cancelled.
 */
public class PlayerInteractEntityEvent extends PlayerEvent {
    private final Entity clicked;
    public PlayerInteractEntityEvent(Player player, Entity clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Entity getRightClicked() {
        return clicked;
    }
}
