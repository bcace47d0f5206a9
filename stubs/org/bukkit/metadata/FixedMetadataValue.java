// Part of the stand-in for the Minecraft server: a metadata value. Only its owner is kept, as nothing
// reads a value back.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin plugin;

    public FixedMetadataValue(Plugin plugin, Object value) {
        this.plugin = plugin;
    }

    @Override
    public Plugin getOwningPlugin() {
        return plugin;
    }
}
