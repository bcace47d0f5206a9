// Part of the stand-in for the Minecraft server: the metadata kept for one entity or block, one value
// per key and plug-in.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class MetadataMap {
    private final Map<String, List<MetadataValue>> values = new LinkedHashMap<String, List<MetadataValue>>();

    public void set(String key, MetadataValue value) {
        if (value.getOwningPlugin() == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        List<MetadataValue> list = values.get(key);
        if (list == null) {
            list = new ArrayList<MetadataValue>();
            values.put(key, list);
        }
        remove(list, value.getOwningPlugin());
        list.add(value);
    }

    public boolean has(String key) {
        List<MetadataValue> list = values.get(key);
        return list != null && !list.isEmpty();
    }

    /**
     * A null plugin quietly removes nothing here, whereas Bukkit rejects it with an
     * IllegalArgumentException.
     */
    public void remove(String key, Plugin plugin) {
        List<MetadataValue> list = values.get(key);
        if (list != null) {
            remove(list, plugin);
            if (list.isEmpty()) {
                values.remove(key);
            }
        }
    }

    private static void remove(List<MetadataValue> list, Plugin plugin) {
        for (Iterator<MetadataValue> it = list.iterator(); it.hasNext();) {
            if (it.next().getOwningPlugin() == plugin) {
                it.remove();
            }
        }
    }

    /** The keys, for printing. */
    public String keys() {
        return String.join(",", values.keySet());
    }
}
