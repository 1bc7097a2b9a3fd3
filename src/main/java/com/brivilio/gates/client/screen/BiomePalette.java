package com.brivilio.gates.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

/**
 * Maps a biome to a readable color. Biomes are grouped into hue families by
 * well-known keywords in their ID. Unknown or modded biomes fall back to a
 * deterministic hash of their ID, so each still gets a stable color.
 */
@Environment(EnvType.CLIENT)
final class BiomePalette {

    // Void biomes.
    private static final int CLR_VOID    = 0x555566;

    private BiomePalette() {
    }

    /**
     * Color for a biome, by its resource path.
     */
    static int colorOf(class_2960 id) {
        // Only the path is matched, so a modded biome with the same path as a vanilla one gets the
        // same color; the fallback hash uses the full id.
        final String p = id.method_12832();

        // Nether — most specific family first.
        if (has(p, "crimson"))                                  return 0xFF4D5E;
        // First match wins, and keys match anywhere in the path. Crimson and warped are tested
        // before "nether" so their forests keep their own colors.
        if (has(p, "warped"))                                   return 0x2FE0C5;
        // Tested before "sand", so soul_sand_valley never falls into the desert family.
        if (has(p, "soul"))                                     return 0x6FD3E0;
        if (has(p, "basalt"))                                   return 0x8C8C9A;
        if (has(p, "nether"))                                   return 0xFF6A3D;   // nether_wastes + any other nether_*

        // End (The End dimension).
        if (p.equals("the_end") || p.startsWith("end_") || p.contains("_end"))
            return 0xC9A7FF;

        // Void.
        if (has(p, "void"))                                     return CLR_VOID;

        // Underground.
        if (has(p, "deep_dark"))                                return 0x1F7A8C;
        // Must precede the "cave" check, or lush_caves would take the dripstone color.
        if (has(p, "lush"))                                     return 0x7CFF6B;
        if (has(p, "dripstone", "cave"))                        return 0xB08C6A;

        // Water.
        if (has(p, "warm_ocean", "lukewarm"))                   return 0x29D3C9;
        // Tested before plain "ocean" and the "frozen" climate family, which would otherwise claim
        // these.
        if (has(p, "frozen_ocean", "frozen_river", "cold_ocean")) return 0x9FD8FF;
        if (has(p, "ocean", "sea"))                             return 0x2F7BFF;
        if (has(p, "river", "lake"))                            return 0x4FA3FF;
        if (has(p, "beach", "shore"))                           return 0xF2D98B;

        // Surface features.
        if (has(p, "cherry", "blossom", "sakura"))              return 0xFFA8D8;
        if (has(p, "mushroom"))                                 return 0xC77DFF;
        if (has(p, "mangrove", "swamp", "marsh", "bog"))        return 0x5E8F4E;
        if (has(p, "jungle", "bamboo", "rainforest", "tropical")) return 0x33D66B;

        // Climate families.
        if (has(p, "snow", "frozen", "ice", "grove", "jagged", "frost", "tundra", "glacier"))
            return 0xDDF4FF;
        if (has(p, "badlands", "mesa", "canyon"))               return 0xE0703A;
        if (has(p, "desert", "dune", "sand"))                   return 0xF5C26B;
        if (has(p, "savanna", "steppe", "prairie"))             return 0xC8B44A;
        // Must precede "forest", which also matches dark_forest.
        if (has(p, "dark_forest", "pale", "spooky"))            return 0x2E7D3A;
        if (has(p, "forest", "taiga", "birch", "woods", "grove", "pine")) return 0x4CBF5A;
        if (has(p, "plains", "meadow", "sunflower", "field", "grassland")) return 0x9BE36B;

        // High terrain.
        if (has(p, "peak", "mountain", "hill", "windswept", "stony", "highland", "cliff"))
            return 0xA8B0B8;

        // Stable fallback: hash the id string into a distinct, readable hue so unknown
        // or modded biomes still appear the same color every time they're seen.
        final float hue = Math.floorMod(id.toString().hashCode(), 360) / 360f;
        // floorMod keeps the result in 0..359 even when the hash is negative: -10 gives 350, a hue
        // of about 0.972.
        return class_3532.method_15369(hue, 0.5f, 0.95f);
    }

    private static boolean has(String p, String... keys) {
        // Plain substring test, not whole words.
        for (String k : keys) if (p.contains(k)) return true;
        return false;
    }
}
