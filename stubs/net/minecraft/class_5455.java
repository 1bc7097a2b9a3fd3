// Stand-in for Minecraft 1.21.1's DynamicRegistryManager (net.minecraft.registry), for building and running the mod without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_5455 extends class_7225.class_7874 {
    /** get(key): the registry under that key; throws when there is none. */
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** Immutable: the registries a server or client world holds. */
    class class_6890 implements class_5455 {
        private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

        public <E> class_2378<E> add(class_2378<E> registry) {
            registries.put(registry.getKey(), registry);
            return registry;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<?> registry = registries.get(key);
            if (registry == null) {
                throw new IllegalStateException("Missing registry: " + key);
            }
            return (class_2378<E>) registry;
        }
    }
}
