// Stand-in for Minecraft 1.21.1's RegistryKeys (net.minecraft.registry), for building and running the mod without the game.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Defines only eleven registry keys, each under the minecraft namespace, where the game's
 * RegistryKeys has a key for every one of its registries.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
    public static final class_5321<class_2378<class_2874>> field_41241 = key("dimension_type");
    public static final class_5321<class_2378<class_5284>> field_41243 = key("worldgen/noise_settings");
    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<class_1792>> ITEM = key("item");
    public static final class_5321<class_2378<class_2591<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
    public static final class_5321<class_2378<MapCodec<? extends class_2794>>> CHUNK_GENERATOR = key("worldgen/chunk_generator");
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = key("item_group");
    public static final class_5321<class_2378<class_9331<?>>> DATA_COMPONENT_TYPE = key("data_component_type");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = key("sound_event");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
    }
}
