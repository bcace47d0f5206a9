// Part of the stand-in for the Minecraft server: the server's player, with its connection to the client.
package net.minecraft.server.v1_7_R4;

import org.bukkit.entity.Player;

public class EntityPlayer {
    public PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        playerConnection = new PlayerConnection(player);
    }
}
