// Stand-in for Minecraft 1.21.1's Util (net.minecraft.util), for building and running the mod without the game.
package net.minecraft;

import java.util.function.LongSupplier;

public final class class_156 {
    /** The clock behind getMeasuringTimeMs; whoever drives the client may replace it. */
    public static LongSupplier nanoTimeSupplier = System::nanoTime;

    private class_156() {
    }

    /** createTranslationKey: "biome" and minecraft:dark_forest give "biome.minecraft.dark_forest". */
    public static String method_646(String type, class_2960 id) {
        return id == null ? type + ".unregistered_sadface"
                : type + "." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getMeasuringTimeMs */
    public static long method_658() {
        return nanoTimeSupplier.getAsLong() / 1_000_000L;
    }
}
