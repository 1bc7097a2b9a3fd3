// Stand-in for Minecraft 1.21.1's SpawnHelper (net.minecraft.world): a plain stand-in that spawns no animals, for
// building and running the mod without the game.
package net.minecraft;

public final class class_1948 {
    private class_1948() {
    }

    /** populateEntities: the stand-in host has no mobs. */
    public static void method_8661(class_5425 world, class_6880<class_1959> biome, class_1923 chunkPos, class_5819 random) {
    }
}
