// Part of the stand-in for the Minecraft server: a configuration kept as YAML, read and written through SnakeYAML. A missing
// file gives an empty configuration; a broken one is reported and gives an empty one too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions d = new DumperOptions();
        d.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        d.setIndent(2);
        return new Yaml(new SafeConstructor(new LoaderOptions()), new org.yaml.snakeyaml.representer.Representer(d), d);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        if (!file.isFile()) {
            return c;
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            c.read(in);
        } catch (FileNotFoundException e) {
            return c;
        } catch (IOException | YAMLException e) {
            // Bukkit logs this failure at SEVERE through its logger, while this stub prints an
            // error line through the server instead.
            Bukkit.getServer().print("error: Cannot load " + file + ": " + e);
        }
        return c;
    }

    /** Stand-in: reads YAML from a stream, as the defaults from the class path. */
    public static YamlConfiguration loadConfiguration(InputStream in) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.read(in);
        } catch (YAMLException e) {
            Bukkit.getServer().print("error: Cannot load configuration from stream: " + e);
        }
        return c;
    }

    private void read(InputStream in) {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object o = yaml().load(r);
            if (o instanceof Map) {
                load(tree((Map<?, ?>) o));
            } else if (o != null) {
                throw new YAMLException("Top level is not a Map.");
            }
        } catch (IOException e) {
            throw new YAMLException(e);
        }
    }

    private static Map<String, Object> tree(Map<?, ?> in) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : in.entrySet()) {
            Object v = e.getValue();
            out.put(String.valueOf(e.getKey()), v instanceof Map ? tree((Map<?, ?>) v) : v);
        }
        return out;
    }

    /**
     * Bukkit's saveToString puts the options' header ahead of the dumped values, while this stub
     * writes only the values.
     */
    @Override
    public String saveToString() {
        Map<String, Object> values = values();
        return values.isEmpty() ? "" : yaml().dump(values);
    }
}
