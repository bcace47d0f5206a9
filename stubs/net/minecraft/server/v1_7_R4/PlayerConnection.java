// Part of the stand-in for the Minecraft server: a player's connection; every packet sent prints one line for that player.
package net.minecraft.server.v1_7_R4;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        Bukkit.getServer().print("[" + player.getName() + "] " + packet);
    }
}
