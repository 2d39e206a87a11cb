// Stand-in for the Bukkit API, not the real one: top-level keys only, the files' keys being flat.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        // There are no defaults here, while Bukkit falls back to a configuration's defaults when a
        // path is missing.
        return map.get(path);
    }

    public void set(String path, Object value) {
        if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    public boolean contains(String path) {
        return map.containsKey(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object value = get(path);
        // Every element is kept here, while Bukkit keeps only strings and primitive wrappers.
        if (value instanceof List) {
            ((List<?>) value).forEach(x -> result.add(String.valueOf(x)));
        }
        return result;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
