// Stand-in for Minecraft 1.21.1's BiomeSource (net.minecraft.world.biome.source), for building and running the mod without the game.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Set;

public abstract class class_1966 {
    /** CODEC: {"type": "minecraft:fixed", "biome": id}, the one kind of source the stand-in has. */
    public static final Codec<class_1966> field_24713 = Codec.of(source -> {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:fixed");
        json.addProperty("biome", ((class_1992) source).getBiome().method_40230().orElseThrow().method_29177().toString());
        return json;
    }, (JsonElement json) -> {
        class_2960 id = class_2960.method_12829(json.getAsJsonObject().get("biome").getAsString());
        return new class_1992(BuiltinRegistries.get().<class_1959>method_30530(class_7924.field_41236)
                .method_40264(class_5321.method_29179(class_7924.field_41236, id)).orElseThrow());
    });

    /** getBiomes */
    public abstract Set<class_6880<class_1959>> method_28443();

    public abstract class_6880<class_1959> getBiome(int x, int y, int z);
}
