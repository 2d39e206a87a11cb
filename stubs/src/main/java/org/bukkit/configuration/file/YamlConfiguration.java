// Stand-in for the Bukkit API, not the real one: reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        // An empty configuration dumps as {} here, while Bukkit writes an empty string instead.
        return yaml().dump(represent(map));
    }

    /**
     * A missing or unreadable file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) {
            return config;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // Malformed YAML or a failed deserialization throws out of this method, while Bukkit
            // logs the error and returns the configuration as loaded so far.
            Object loaded = construct(yaml().load(reader));
            // A top level that is not a map leaves the configuration empty with no log entry,
            // while Bukkit reports it as invalid and logs it.
            if (loaded instanceof Map) {
                ((Map<?, ?>) loaded).forEach((key, value) -> config.map.put(String.valueOf(key), value));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * A serializable object becomes a map whose "==" entry names its class.
     */
    private static Object represent(Object value) {
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, value.getClass().getName());
            map.putAll(((ConfigurationSerializable) value).serialize());
            return represent(map);
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, entry) -> map.put(key, represent(entry)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(entry -> list.add(represent(entry)));
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object construct(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            map.replaceAll((key, entry) -> construct(entry));
            return map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(map) : map;
        }
        if (value instanceof List) {
            ((List<Object>) value).replaceAll(YamlConfiguration::construct);
        }
        return value;
    }
}
