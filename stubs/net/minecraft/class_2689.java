// Stand-in for Minecraft 1.21.1's StateManager (net.minecraft.state): every state of one block, one per combination of
// property values, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 first;

    private class_2689(class_2248 block, List<class_2769<?>> properties) {
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            states.put(combo, new class_2680(block, combo, this));
        }
        first = states.get(combos.get(0));
    }

    public class_2680 getDefaultState() {
        return first;
    }

    public List<class_2769<?>> getProperties() {
        return properties;
    }

    class_2680 lookup(Map<class_2769<?>, Comparable<?>> values) {
        return states.get(values);
    }

    /** Builder */
    public static final class class_2690<O, S> {
        private final class_2248 block;
        private final List<class_2769<?>> properties = new ArrayList<>();

        class_2690(class_2248 block) {
            this.block = block;
        }

        /** add */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Properties are not checked for a duplicate or a bad name in this stub, unlike the
            // game's builder, which throws for either.
            properties.addAll(List.of(added));
            return this;
        }

        class_2689<O, S> build() {
            return new class_2689<>(block, properties);
        }
    }
}
