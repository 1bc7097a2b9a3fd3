// Stand-in for Minecraft 1.21.1's ChunkGenerator (net.minecraft.world.gen.chunk), for building and running the mod without the game.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The structure-starts method has an empty body in this stub, so no structure starts are ever
 * placed, unlike the game's generator.
 */
public abstract class class_2794 {
    private final class_1966 biomeSource;

    public class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    /** getBiomeSource */
    public class_1966 method_12098() {
        return biomeSource;
    }

    /** getCodec */
    protected abstract MapCodec<? extends class_2794> method_28506();

    public MapCodec<? extends class_2794> getCodec() {
        return method_28506();
    }

    /** carve */
    public abstract void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
            class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep);

    /** buildSurface */
    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk);

    /** populateEntities */
    public abstract void method_12107(class_3233 region);

    /** getWorldHeight */
    public abstract int method_12104();

    /** populateNoise */
    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig,
            class_5138 structureAccessor, class_2791 chunk);

    /** getSeaLevel */
    public abstract int method_16398();

    /** getMinimumY */
    public abstract int method_33730();

    /** getHeight */
    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);

    /** getColumnSample */
    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig);

    /** getDebugHudText */
    public abstract void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos);

    /** setStructureStarts: the stand-in places no structures. */
    public void method_16129(class_5455 registryManager, class_7869 placementCalculator, class_5138 structureAccessor,
            class_2791 chunk, class_3485 structureTemplateManager) {
    }
}
