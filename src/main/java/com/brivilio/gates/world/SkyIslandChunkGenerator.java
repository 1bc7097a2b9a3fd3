/*
 * Generates a single floating island centred on world x=0, z=0, shaped by four noise fields seeded
 * from one island seed. Each block decision runs through column(x, z), which gives a column's
 * terrain range and optional water level, and blockAt, which picks a material by depth below the
 * top. Chunk filling, height queries and column sampling each rebuild columns from coordinates
 * alone, so they agree without sharing per-chunk state. The palette is chosen once from the biome
 * source's first biome and then reused, and it also decides whether a lagoon is cut into the
 * middle.
 */
package com.brivilio.gates.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_3233;
import net.minecraft.class_3485;
import net.minecraft.class_3541;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_6673;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7138;
import net.minecraft.class_7869;

/**
 * Generator that creates an isolated floating island surrounded by empty air.
 */
public class SkyIslandChunkGenerator extends class_2794 {

    /**
     * Only the biome source and island_seed are encoded; the noise fields are not stored because
     * the constructor rebuilds them from the seed.
     */
    public static final MapCodec<SkyIslandChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098),
                    Codec.LONG.fieldOf("island_seed").forGetter(gen -> gen.islandSeed)
            ).apply(instance, SkyIslandChunkGenerator::new));

    /**
     * Base island radius in blocks; column() shrinks it by 8 and then widens or narrows the edge
     * with noise, so the real edge wanders around this value.
     */
    public static final int RADIUS = 100;

    private static final int BASE_Y = 72;
    /**
     * Water surface height for lagoon columns, one below BASE_Y, so a ring clamped to at least
     * BASE_Y always stands above the water.
     */
    private static final int LAGOON_LEVEL = 71;

    /**
     * Kept only so the codec can write the seed back out.
     */
    private final long islandSeed;
    /**
     * All four noise fields are built in sequence from one seeded random, so reordering the
     * constructor lines would give each field a different seed and change the terrain for the same
     * island_seed.
     */
    private final class_3541 edgeNoise;
    private final class_3541 hillNoise;
    private final class_3541 detailNoise;
    private final class_3541 dripNoise;

    /**
     * Null until palette() first runs, and then holds the palette chosen for this generator.
     */
    private Palette palette;

    public SkyIslandChunkGenerator(class_1966 biomeSource, long islandSeed) {
        super(biomeSource);
        this.islandSeed = islandSeed;
        class_5819 random = class_5819.method_43049(islandSeed);
        this.edgeNoise = new class_3541(random);
        this.hillNoise = new class_3541(random);
        this.detailNoise = new class_3541(random);
        this.dripNoise = new class_3541(random);
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Computed island column: the inclusive block range occupied by terrain plus an
     * optional lagoon column (water at {@link #LAGOON_LEVEL}).
     */
    private record Column(int top, int bottom, int water) {
    }

    /**
     * Samples the filled island column at the given world coordinates, or returns
     * {@code null} outside the island's edge.
     */
    private Column column(int x, int z) {
        // Distance from the world origin, which is where the island is centred; the int-to-double
        // casts keep x*x from overflowing for large coordinates.
        double r = Math.sqrt((double) x * x + (double) z * z);
        // Edge radius for this direction, with a broad noise for the coastline shape and a finer
        // noise for small bumps; a column exists only while r is below it.
        double edge = RADIUS - 8.0 + 10.0 * edgeNoise.method_15433(x / 48.0, z / 48.0)
                + 3.0 * detailNoise.method_15433(x / 11.0, z / 11.0);
        if (r >= edge) {
            return null;
        }
        // t falls from 1 at the centre to just above 0 at the edge. At the origin with every noise
        // sample at zero, edge is 92 and t is 1.
        double t = 1.0 - r / edge;
        // rim reaches 1 once t is at least 1/6, so hills fade out and the top sinks by up to 3
        // blocks only in the outer sixth of the radius.
        double rim = Math.min(1.0, t * 6.0);
        double hills = 7.0 * hillNoise.method_15433(x / 56.0, z / 56.0)
                + 2.5 * detailNoise.method_15433(x / 18.0 + 100.0, z / 18.0);
        // With zero noise at the centre: floor(72 + 0 + 3 - 0) gives a top of 75.
        int top = (int) Math.floor(BASE_Y + hills * rim + 3.0 * t - (1.0 - rim) * 3.0);
        double drip = Math.max(0.0, dripNoise.method_15433(x / 9.0, z / 9.0));
        // Thickness grows toward the centre, and drip adds uneven hanging lumps underneath. At the
        // centre with zero noise it is 3 + 58 = 61, so bottom is 75 - 61 = 14.
        double thickness = 3.0 + 58.0 * Math.pow(t, 1.5) + 14.0 * drip * Math.sqrt(t);
        int bottom = (int) Math.floor(top - thickness);
        int water = Integer.MIN_VALUE;
        // The bottom is computed before the lagoon changes top, so the underside keeps its shape
        // whether or not a lagoon is cut.
        if (palette().lagoon()) {
            if (t > 0.55) {
                // The lagoon deepens from 1 block at t just over 0.55 up to 7 at the centre. At
                // t=0.6, depth is 1 + (int)(0.111*6) = 1. At t=1 the centre top goes from min(75,
                // 71) - 7 to 64, with water filling 65 to 71.
                int depth = 1 + (int) (((t - 0.55) / 0.45) * 6.0);
                top = Math.min(top, LAGOON_LEVEL) - depth;
                water = LAGOON_LEVEL;
            } else {
                // Outside the lagoon the land is raised to at least BASE_Y, so the ring around the
                // water stays above LAGOON_LEVEL and holds it in.
                top = Math.max(top, BASE_Y);
            }
        }
        return new Column(top, bottom, water);
    }

    /**
     * Surface material for a solid block at height {@code y} within a column.
     */
    private class_2680 blockAt(Column col, int y) {
        Palette palette = palette();
        // fromTop is 0 at the surface block. For a top of 75, block 75 is the top material, 72 to
        // 74 are filler, and 71 and below are stone.
        int fromTop = col.top() - y;
        if (fromTop == 0) {
            // Underwater surfaces are subaqueous filler, not exposed turf.
            return col.water() != Integer.MIN_VALUE ? palette.filler() : palette.top();
        }
        if (fromTop <= 3) {
            return palette.filler();
        }
        return palette.stone();
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 worldSurface = chunk.method_12032(class_2902.class_2903.field_13194);
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Placement is clamped to this chunk's height range, so columns reaching past either end
        // are cut off, not written out of range.
        int minY = chunk.method_31607();
        int maxY = chunk.method_31600() - 1;
        class_2680 water = class_2246.field_10382.method_9564();

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = chunkPos.method_8326() + lx;
                int z = chunkPos.method_8328() + lz;
                // Each of the 256 columns is sampled from world coordinates, so neighbouring
                // chunks join up without sharing data.
                Column col = column(x, z);
                if (col == null) {
                    continue;
                }

                for (int y = Math.max(col.bottom(), minY); y <= Math.min(col.top(), maxY); y++) {
                    class_2680 state = blockAt(col, y);
                    // Both heightmaps are updated block by block in the same loop, in
                    // bottom-to-top order, so they match what was placed.
                    chunk.method_12010(pos.method_10103(x, y, z), state, false);
                    oceanFloor.method_12597(lx, y, lz, state);
                    worldSurface.method_12597(lx, y, lz, state);
                }

                if (col.water() != Integer.MIN_VALUE) {
                    // Water starts one block above the lowered lagoon floor and ends at
                    // LAGOON_LEVEL or the chunk's top, whichever is lower.
                    for (int y = col.top() + 1; y <= Math.min(col.water(), maxY); y++) {
                        chunk.method_12010(pos.method_10103(x, y, z), water, false);
                        oceanFloor.method_12597(lx, y, lz, water);
                        worldSurface.method_12597(lx, y, lz, water);
                    }
                }
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        Column col = column(x, z);
        if (col == null) {
            // Columns outside the island report the world's minimum height, as if nothing is
            // there.
            return world.method_31607();
        }
        // Two heightmap types ignore the water. Because an absent water level is
        // Integer.MIN_VALUE, the max in the next line falls back to the terrain top for dry
        // columns.
        boolean countWater = heightmap != class_2902.class_2903.field_13200
                && heightmap != class_2902.class_2903.field_13195;
        int top = countWater ? Math.max(col.top(), col.water()) : col.top();
        // The result is one above the highest counted block; for the centre example it is 72 when
        // water counts and 65 when it does not.
        return top + 1;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        // One entry per world height level, indexed by y minus the world's minimum y, and filled
        // first with a default block so levels outside the island stay empty.
        class_2680[] states = new class_2680[world.method_31605()];
        Arrays.fill(states, class_2246.field_10124.method_9564());
        Column col = column(x, z);
        if (col != null) {
            int minY = world.method_31607();
            for (int y = Math.max(col.bottom(), minY); y <= Math.min(col.top(), world.method_31600() - 1); y++) {
                states[y - minY] = blockAt(col, y);
            }
            // The water check sits in the loop condition, so dry columns skip the loop without a
            // separate if.
            for (int y = col.top() + 1;
                 col.water() != Integer.MIN_VALUE && y <= Math.min(col.water(), world.method_31600() - 1);
                 y++) {
                states[y - minY] = class_2246.field_10382.method_9564();
            }
        }
        return new class_4966(world.method_31607(), states);
    }

    // -- Palette selection ---------------------------------------------------

    private record Palette(class_2680 top, class_2680 filler, class_2680 stone, boolean lagoon) {
    }

    /**
     * Lazily resolved surface palette, chosen from the first biome of the
     * biome source.
     */
    private Palette palette() {
        if (palette == null) {
            // Uses whichever biome the source's set yields first; an empty set gives null, which
            // paletteFor turns into a grass-and-dirt palette without a lagoon.
            class_6880<class_1959> biome = method_12098().method_28443().stream().findFirst().orElse(null);
            palette = paletteFor(biome);
        }
        return palette;
    }

    /**
     * The two tag checks run first, then name checks in a fixed order, and the first match wins.
     * That order decides mixed names: frozen_ocean matches ocean and gets a sand lagoon,
     * mangrove_swamp is caught before swamp, and snowy_beach gets the beach palette.
     */
    private static Palette paletteFor(class_6880<class_1959> biome) {
        class_2680 stone = class_2246.field_10340.method_9564();
        class_2680 dirt = class_2246.field_10566.method_9564();
        if (biome == null) {
            return new Palette(class_2246.field_10219.method_9564(), dirt, stone, false);
        }
        // Only the path part of the biome key is matched, in lowercase; a biome without a key gets
        // an empty path and falls through to the last, default palette.
        String path = biome.method_40230().map(key -> key.method_29177().method_12832()).orElse("")
                .toLowerCase(Locale.ROOT);

        if (biome.method_40220(class_6908.field_36518)) {
            class_2680 rack = class_2246.field_10515.method_9564();
            if (path.contains("crimson")) {
                return new Palette(class_2246.field_22120.method_9564(), rack, rack, false);
            }
            if (path.contains("warped")) {
                return new Palette(class_2246.field_22113.method_9564(), rack, rack, false);
            }
            if (path.contains("soul")) {
                return new Palette(class_2246.field_22090.method_9564(), class_2246.field_10114.method_9564(), rack, false);
            }
            if (path.contains("basalt")) {
                return new Palette(class_2246.field_22091.method_9564(), class_2246.field_23869.method_9564(),
                        class_2246.field_23869.method_9564(), false);
            }
            return new Palette(rack, rack, rack, false);
        }
        if (biome.method_40220(class_6908.field_37394)) {
            class_2680 end = class_2246.field_10471.method_9564();
            return new Palette(end, end, end, false);
        }
        if (has(path, "ocean", "river")) {
            class_2680 sand = class_2246.field_10102.method_9564();
            return new Palette(sand, sand, stone, true);
        }
        // The stony exclusion sends stony_shore down to the stony branch below, which gives bare
        // stone.
        if (has(path, "beach", "shore") && !path.contains("stony")) {
            class_2680 sand = class_2246.field_10102.method_9564();
            return new Palette(sand, class_2246.field_9979.method_9564(), stone, false);
        }
        if (has(path, "desert")) {
            return new Palette(class_2246.field_10102.method_9564(), class_2246.field_9979.method_9564(), stone, false);
        }
        if (has(path, "badlands", "mesa")) {
            return new Palette(class_2246.field_10534.method_9564(), class_2246.field_10184.method_9564(),
                    class_2246.field_10415.method_9564(), false);
        }
        if (has(path, "mushroom")) {
            return new Palette(class_2246.field_10402.method_9564(), dirt, stone, false);
        }
        if (has(path, "mangrove")) {
            return new Palette(class_2246.field_37576.method_9564(), class_2246.field_37576.method_9564(), stone, false);
        }
        if (has(path, "swamp")) {
            return new Palette(class_2246.field_10219.method_9564(), dirt, stone, true);
        }
        if (has(path, "deep_dark")) {
            class_2680 deep = class_2246.field_28888.method_9564();
            return new Palette(class_2246.field_37568.method_9564(), deep, deep, false);
        }
        if (has(path, "lush")) {
            return new Palette(class_2246.field_28681.method_9564(), dirt, stone, false);
        }
        if (has(path, "dripstone")) {
            return new Palette(class_2246.field_28049.method_9564(), class_2246.field_28049.method_9564(), stone, false);
        }
        if (has(path, "gravel")) {
            return new Palette(class_2246.field_10255.method_9564(), class_2246.field_10255.method_9564(), stone, false);
        }
        // Keeps frozen_peaks and jagged_peaks out of the stone palette so they reach the snow
        // branch; stony_peaks still lands here.
        if (has(path, "stony", "peaks") && !has(path, "snow", "frozen", "jagged")) {
            return new Palette(stone, stone, stone, false);
        }
        if (has(path, "snow", "frozen", "ice", "grove", "jagged")) {
            return new Palette(class_2246.field_10491.method_9564(), dirt, stone, false);
        }
        return new Palette(class_2246.field_10219.method_9564(), dirt, stone, false);
    }

    /**
     * True if any key is a substring of the path; with no keys it returns false.
     */
    private static boolean has(String path, String... keys) {
        for (String key : keys) {
            if (path.contains(key)) {
                return true;
            }
        }
        return false;
    }

    // -- Vanilla decoration steps left empty ----------------------------------

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_16129(class_5455 registryManager, class_7869 placementCalculator, class_5138 structureAccessor, class_2791 chunk, class_3485 structureTemplateManager) {
    }

    @Override
    public void method_12107(class_3233 region) {
        class_1923 chunkPos = region.method_33561();
        class_6880<class_1959> biome = region.method_23753(chunkPos.method_8323().method_33096(region.method_31600() - 1));
        // A new random is created for each call and seeded only from the region's seed and the
        // chunk's base x and z, then handed on with the biome sampled at that corner, one level
        // below the region's top.
        class_2919 random = new class_2919(new class_5820(class_6673.method_39001()));
        random.method_12661(region.method_8412(), chunkPos.method_8326(), chunkPos.method_8328());
        class_1948.method_8661(region, biome, chunkPos, random);
    }

    @Override
    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return -63;
    }

    @Override
    public int method_33730() {
        return -64;
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        // Adds one fixed label line, whatever the position.
        text.add("BRIVILIO GATES sky island");
    }
}
