// Stand-in for Minecraft 1.21.1's Random (net.minecraft.util.math.random), for building and running the mod without the game.
package net.minecraft;

public interface class_5819 {
    /** create(seed) */
    static class_5819 method_43049(long seed) {
        return new class_5820(seed);
    }

    void setSeed(long seed);

    int nextInt();

    /** nextInt(bound) */
    int method_43048(int bound);

    long nextLong();

    /** nextDouble */
    double method_43058();
}
