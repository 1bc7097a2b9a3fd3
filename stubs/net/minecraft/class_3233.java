// Stand-in for Minecraft 1.21.1's ChunkRegion (net.minecraft.world): the world as a generating chunk sees it, for
// building and running the mod without the game.
package net.minecraft;

public class class_3233 implements class_5425 {
    private final class_3218 world;
    private final class_2791 chunk;

    public class_3233(class_3218 world, class_2791 chunk) {
        this.world = world;
        this.chunk = chunk;
    }

    /** getCenterPos */
    public class_1923 method_33561() {
        return chunk.method_12004();
    }

    /** getBiome */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return world.method_23753(pos);
    }

    /** getSeed */
    public long method_8412() {
        return world.getSeed();
    }

    @Override
    public int method_31605() {
        return world.method_31605();
    }

    @Override
    public int method_31607() {
        return world.method_31607();
    }
}
