// Stand-in for the server API's Configuration: a YAML file's top-level keys, read with SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class Configuration {

    private final File file;
    private Map<?, ?> root = new HashMap<Object, Object>();

    public Configuration(File file) {
        this.file = file;
    }

    /** A missing, unreadable or empty file reads as no keys, so every getter gives its default. */
    public void load() {
        try (Reader reader = new FileReader(file)) {
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map) {
                root = (Map<?, ?>) loaded;
            }
        } catch (IOException e) {
            // Read as no keys.
        }
    }

    public boolean getBoolean(String path, boolean def) {
        // Only top-level keys are found here; Bukkit's Configuration follows dotted paths such as
        // a.b into nested maps.
        Object value = root.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public String getString(String path, String def) {
        Object value = root.get(path);
        return value == null ? def : value.toString();
    }

    public List<String> getStringList(String path, List<String> def) {
        Object value = root.get(path);
        if (!(value instanceof List)) {
            return def;
        }
        List<String> list = new ArrayList<String>();
        for (Object o : (List<?>) value) {
            list.add(String.valueOf(o));
        }
        return list;
    }
}
