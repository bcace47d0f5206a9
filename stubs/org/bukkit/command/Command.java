// Part of the stand-in for the Minecraft server: a command a plug-in declares in its plugin.yml, run through the plug-in's onCommand.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name, usage;

    private final JavaPlugin owner;

    public Command(String name, String usage, JavaPlugin owner) {
        this.name = name;
        this.usage = usage;
        this.owner = owner;
    }

    /** Runs the command; when onCommand returns false the usage is sent, with <command> as typed. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.onCommand(sender, this, label, args) && usage != null && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        // Bukkit returns onCommand's result here; this stub always returns true.
        return true;
    }
}
