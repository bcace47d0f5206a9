// Part of the stand-in for the Minecraft server: a plug-in as other code sees it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    FileConfiguration getConfig();

    File getDataFolder();
}
