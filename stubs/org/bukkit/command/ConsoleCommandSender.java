// Part of the stand-in for the Minecraft server: the server console; what it is told is printed as "console: ...".
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("console: " + message);
    }

    /** The console may do anything. */
    @Override
    public boolean hasPermission(String node) {
        // Bukkit's console is denied nodes whose default is false; here every node is granted.
        return true;
    }
}
