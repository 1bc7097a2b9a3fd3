// Stand-in for Minecraft 1.21.1's ChunkRandom (net.minecraft.util.math.random), for building and running the mod without the game.
package net.minecraft;

public class class_2919 implements class_5819 {
    private final class_5819 base;

    public class_2919(class_5819 base) {
        this.base = base;
    }

    /** setPopulationSeed: a seed from the world seed and the chunk's corner, so each chunk repeats its sequence. */
    public long method_12661(long worldSeed, int blockX, int blockZ) {
        base.setSeed(worldSeed);
        long a = base.nextLong() | 1L;
        long b = base.nextLong() | 1L;
        long seed = (long) blockX * a + (long) blockZ * b ^ worldSeed;
        base.setSeed(seed);
        return seed;
    }

    @Override
    public void setSeed(long seed) {
        base.setSeed(seed);
    }

    @Override
    public int nextInt() {
        return base.nextInt();
    }

    @Override
    public int method_43048(int bound) {
        return base.method_43048(bound);
    }

    @Override
    public long nextLong() {
        return base.nextLong();
    }

    @Override
    public double method_43058() {
        return base.method_43058();
    }
}
