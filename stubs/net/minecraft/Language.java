// Stand-in for Minecraft 1.21.1's Language (net.minecraft.util.Language): the en_us strings the game and each mod ship
// under assets/<namespace>/lang/en_us.json on the classpath, for building and running the mod without the game.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Map<String, String> strings;

    private Language() {
    }

    /** The game's own strings that the mod shows. */
    private static void addGameStrings(Map<String, String> map) {
        // Only this one vanilla key is built in, so other vanilla keys show their fallback or the
        // key itself.
        map.put("block.minecraft.spawn.not_valid", "You have no home bed or charged respawn anchor, or it was obstructed");
    }

    public static synchronized String get(String key, String fallback) {
        if (strings == null) {
            strings = load();
        }
        String value = strings.get(key);
        // A null fallback gives the key here, where the game's translation storage returns the
        // fallback, that is null.
        return value != null ? value : fallback != null ? fallback : key;
    }

    public static synchronized boolean has(String key) {
        get(key, null);
        return strings.containsKey(key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        addGameStrings(map);
        for (java.nio.file.Path root : BuiltinRegistries.classpathFolders("assets")) {
            try (var dirs = java.nio.file.Files.list(root)) {
                for (java.nio.file.Path ns : (Iterable<java.nio.file.Path>) dirs::iterator) {
                    java.nio.file.Path lang = ns.resolve("lang/en_us.json");
                    if (java.nio.file.Files.exists(lang)) {
                        try (Reader reader = new InputStreamReader(java.nio.file.Files.newInputStream(lang), StandardCharsets.UTF_8)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException("Could not read the language files", e);
            }
        }
        return map;
    }
}
