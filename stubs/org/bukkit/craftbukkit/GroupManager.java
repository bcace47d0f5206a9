// Part of the stand-in for the Minecraft server: the permissions plug-in "GroupManager". Its console command
// "manuaddp PLAYER NODE" grants NODE to that player.
package org.bukkit.craftbukkit;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 2) {
            return false;
        }
        Bukkit.getServer().grant(args[0], args[1]);
        sender.sendMessage("You added " + args[1] + " to player " + args[0] + " permissions.");
        return true;
    }
}
