// Part of the stand-in for the Minecraft server: a player moves; a handler may change where to.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this stub cannot be cancelled.
 */
public class PlayerMoveEvent extends PlayerEvent {
    private final Location from;
    private Location to;
    public PlayerMoveEvent(Player player, Location from, Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
    }
}
