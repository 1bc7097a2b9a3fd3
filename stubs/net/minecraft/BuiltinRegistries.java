// Stand-in for the game's built-in and data-pack registry contents (vanilla biomes with their is_nether/is_end tags,
// dimension types, chunk generator settings), plus each data/<ns>/dimension_type/<name>.json on the classpath. For
// building and running the mod without the game.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

public final class BuiltinRegistries {
    private static final String[] BIOMES = {"plains", "the_void", "forest", "dark_forest", "desert", "ocean", "swamp",
            "snowy_plains", "badlands", "mushroom_fields", "nether_wastes", "crimson_forest", "the_end", "end_highlands"};
    private static class_5455.class_6890 registries;

    private BuiltinRegistries() {
    }

    public static synchronized class_5455.class_6890 get() {
        if (registries == null) {
            registries = build();
        }
        return registries;
    }

    private static class_5455.class_6890 build() {
        class_5455.class_6890 manager = new class_5455.class_6890();

        class_2378<class_1959> biomes = manager.add(new class_2378<>(class_7924.field_41236));
        for (String path : BIOMES) {
            class_6880.class_6883<class_1959> entry = biomes.add(class_2960.method_60655("minecraft", path), new class_1959());
            // Only two biomes carry each tag here, whereas the game's is_nether and is_end tags
            // list more biomes.
            if (path.equals("nether_wastes") || path.equals("crimson_forest")) {
                entry.addTag(class_6908.field_36518);
            }
            if (path.equals("the_end") || path.equals("end_highlands")) {
                entry.addTag(class_6908.field_37394);
            }
        }

        class_2378<class_2874> types = manager.add(new class_2378<>(class_7924.field_41241));
        // Only overworld and nether types are built in; the game's other dimension types exist
        // only if a JSON file supplies them.
        types.add(class_7134.field_37666.method_29177(), new class_2874(-64, 384, 384, false));
        types.add(class_7134.field_37667.method_29177(), new class_2874(0, 256, 128, true));
        forEachDataFile("dimension_type", (id, file) -> {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                types.add(id, class_2874.fromJson(JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        class_2378<class_5284> settings = manager.add(new class_2378<>(class_7924.field_41243));
        settings.add(class_5284.field_26355.method_29177(), new class_5284(class_2246.field_10340, class_2246.field_10219, 63, Integer.MAX_VALUE));
        settings.add(class_5284.field_26357.method_29177(), new class_5284(class_2246.field_10515, class_2246.field_10515, 31, 100));
        settings.add(class_5284.field_26358.method_29177(), new class_5284(class_2246.field_10471, class_2246.field_10471, 55, Integer.MAX_VALUE));
        return manager;
    }

    /** Each data/<namespace>/<folder>/<name>.json on the classpath, with the id namespace:name. */
    public static void forEachDataFile(String folder, BiConsumer<class_2960, Path> action) {
        for (Path root : classpathFolders("data")) {
            for (Path ns : list(root)) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                // Nested folders are skipped, though the game reads them as ids with a path.
                for (Path file : list(dir)) {
                    String name = file.getFileName().toString();
                    if (name.endsWith(".json")) {
                        action.accept(class_2960.method_60655(ns.getFileName().toString(), name.substring(0, name.length() - 5)), file);
                    }
                }
            }
        }
    }

    /** Every folder of that name at the root of the classpath's directories. */
    public static List<Path> classpathFolders(String name) {
        List<Path> folders = new ArrayList<>();
        try {
            Enumeration<URL> urls = BuiltinRegistries.class.getClassLoader().getResources(name);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // Folders inside jar files are skipped, unlike the game's resource loading, so
                // data shipped only in a jar is never seen.
                if (url.getProtocol().equals("file")) {
                    folders.add(Path.of(url.toURI()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not scan the classpath for " + name, e);
        }
        return folders;
    }

    private static List<Path> list(Path dir) {
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
