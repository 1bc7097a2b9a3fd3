// Stand-in for Minecraft 1.21.1's FixedBiomeSource (net.minecraft.world.biome.source), for building and running the mod without the game.
package net.minecraft;

import java.util.Set;

public class class_1992 extends class_1966 {
    private final class_6880<class_1959> biome;

    public class_1992(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    public class_6880<class_1959> getBiome() {
        return biome;
    }

    @Override
    public Set<class_6880<class_1959>> method_28443() {
        return Set.of(biome);
    }

    @Override
    public class_6880<class_1959> getBiome(int x, int y, int z) {
        return biome;
    }
}
