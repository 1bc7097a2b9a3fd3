// Stand-in for Minecraft 1.21.1's ChunkPos (net.minecraft.util.math), for building and running the mod without the game.
package net.minecraft;

public record class_1923(int x, int z) {
    /** getStartX */
    public int method_8326() {
        return x << 4;
    }

    /** getStartZ */
    public int method_8328() {
        return z << 4;
    }

    /** getStartPos */
    public class_2338 method_8323() {
        return new class_2338(method_8326(), 0, method_8328());
    }
}
