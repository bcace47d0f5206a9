// Part of the stand-in for the Minecraft server: a value that a plug-in attaches to an entity or block.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Plugin getOwningPlugin();
}
