// Part of the stand-in for the Minecraft server: anyone who can send a command: a player or the console.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String node);
}
