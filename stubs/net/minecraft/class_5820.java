// Stand-in for Minecraft 1.21.1's CheckedRandom (net.minecraft.util.math.random): the 48-bit linear congruential
// generator, here through java.util.Random, which is one. For building and running the mod without the game.
package net.minecraft;

public class class_5820 implements class_5819 {
    private final java.util.Random random;

    public class_5820(long seed) {
        this.random = new java.util.Random(seed);
    }

    @Override
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    @Override
    public int nextInt() {
        return random.nextInt();
    }

    @Override
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return random.nextLong();
    }

    @Override
    public double method_43058() {
        return random.nextDouble();
    }
}
