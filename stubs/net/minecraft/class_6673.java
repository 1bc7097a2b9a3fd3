// Stand-in for Minecraft 1.21.1's RandomSeed (net.minecraft.util.math.random), for building and running the mod without the game.
package net.minecraft;

import java.util.concurrent.ThreadLocalRandom;

public final class class_6673 {
    private class_6673() {
    }

    /** getSeed: a fresh unpredictable seed. */
    public static long method_39001() {
        return ThreadLocalRandom.current().nextLong() ^ System.nanoTime();
    }
}
