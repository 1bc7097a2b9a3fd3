// Stand-in for Minecraft 1.21.1's NoiseChunkGenerator (net.minecraft.world.gen.chunk): no noise here, only the flat
// floor (and cave ceiling) that its settings describe, enough to stand on.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_3754 extends class_2794 {
    private final class_6880<class_5284> settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return MapCodec.unit(() -> this);
    }

    private class_2680 stateAt(int y) {
        class_5284 s = settings.value();
        if (y < s.surfaceY()) {
            return s.filler().method_9564();
        }
        if (y == s.surfaceY()) {
            return s.surface().method_9564();
        }
        return y >= s.ceilingY() ? s.filler().method_9564() : class_2246.field_10124.method_9564();
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor,
            class_2791 chunk) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        int startX = chunk.method_12004().method_8326(), startZ = chunk.method_12004().method_8328();
        int top = Math.min(chunk.method_31600(), chunk.method_31607() + method_12104());
        for (int y = chunk.method_31607(); y < top; y++) {
            class_2680 state = stateAt(y);
            if (state.isAir()) {
                continue;
            }
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.method_12010(pos.method_10103(startX + x, y, startZ + z), state, false);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        // Always gives surfaceY plus one, whatever the column or heightmap type. The game's
        // generator samples its noise for each column.
        return settings.value().surfaceY() + 1;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        class_2680[] states = new class_2680[world.method_31605()];
        for (int i = 0; i < states.length; i++) {
            states[i] = stateAt(world.method_31607() + i);
        }
        return new class_4966(world.method_31607(), states);
    }

    /**
     * Carves nothing. The two empty methods below also build no surface and spawn no mobs, unlike
     * the game's generator.
     */
    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
            class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public int method_12104() {
        // Height, sea level and bottom are fixed here, while the game's generator reads them from
        // its settings.
        return 384;
    }

    @Override
    public int method_16398() {
        return 63;
    }

    @Override
    public int method_33730() {
        return -64;
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
    }
}
