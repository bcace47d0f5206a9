// Part of the stand-in for the Minecraft server: a configuration of nested sections, read by dotted paths ("Cooldowns.PaintBall"),
// with optional defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    private final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private FileConfiguration defaults;

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /** The value at the path, else the default's, else null. */
    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    /** Sets the value at the path, making sections on the way; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                section.put(keys[i], next);
            }
            section = (Map<String, Object>) next;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    /**
     * In Bukkit, getInt and getBoolean fall back to the default's value when the value at the path
     * is of the wrong kind; this stub gives 0 or false then.
     */
    public int getInt(String path) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object v = get(path);
        return v instanceof Boolean && (Boolean) v;
    }

    /** The strings (and numbers, booleans, characters) of the list at the path; empty if there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object v = get(path);
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    list.add(String.valueOf(o));
                }
            }
        }
        return list;
    }

    /** Writes the file (making its folders); with copyDefaults the defaults go in under the values. */
    public void save(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            Files.createDirectories(dir.toPath());
        }
        try (Writer w = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            w.write(saveToString());
        }
    }

    /** The values to write: with copyDefaults, the defaults merged under them. */
    protected Map<String, Object> values() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (options.copyDefaults() && defaults != null) {
            merge(out, defaults.values());
        }
        merge(out, root);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (e.getValue() instanceof Map) {
                Map<String, Object> section = old instanceof Map ? (Map<String, Object>) old : new LinkedHashMap<String, Object>();
                merge(section, (Map<String, Object>) e.getValue());
                into.put(e.getKey(), section);
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Stand-in: replaces the contents with a tree of sections. */
    protected void load(Map<String, Object> values) {
        root.clear();
        merge(root, values);
    }

    public abstract String saveToString();
}
