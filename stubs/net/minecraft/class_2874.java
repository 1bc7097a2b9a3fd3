// Stand-in for Minecraft 1.21.1's DimensionType (net.minecraft.world.dimension): the heights a world's type sets, for
// building and running the mod without the game.
package net.minecraft;

import com.google.gson.JsonObject;

public record class_2874(int minY, int height, int logicalHeight, boolean hasCeiling) {
    /** Reads the fields the stand-in uses from a data/<ns>/dimension_type/<name>.json file. */
    public static class_2874 fromJson(JsonObject json) {
        return new class_2874(json.get("min_y").getAsInt(), json.get("height").getAsInt(),
                json.get("logical_height").getAsInt(), json.has("has_ceiling") && json.get("has_ceiling").getAsBoolean());
    }
}
