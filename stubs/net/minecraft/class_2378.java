// Stand-in for Minecraft 1.21.1's Registry (net.minecraft.registry), for building and running the mod without the game.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register(registry, id, entry); one id holds one value. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    public class_6880.class_6883<T> add(class_2960 id, T value) {
        // Only a repeated id throws here; a value added under a second id is accepted and byValue
        // keeps the later one, whereas the game's registry also throws on a repeated value.
        if (entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        }
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        entries.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    /** getEntry(key) */
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key.method_29177()));
    }

    /** streamEntries */
    public Stream<class_6880.class_6883<T>> method_40270() {
        return entries.values().stream();
    }

    /** getIds */
    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public T get(class_2960 id) {
        class_6880.class_6883<T> ref = entries.get(id);
        return ref == null ? null : ref.value();
    }

    public class_2960 getId(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? null : ref.method_40237().method_29177();
    }

    public class_6880.class_6883<T> getEntry(T value) {
        return byValue.get(value);
    }
}
