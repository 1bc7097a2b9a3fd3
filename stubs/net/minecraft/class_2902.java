// Stand-in for Minecraft 1.21.1's Heightmap (net.minecraft.world): per column, one above the highest block of a kind,
// for building and running the mod without the game.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public final class class_2902 {
    private final class_2791 chunk;
    private final class_2903 type;
    private final int[] tops = new int[256];

    public class_2902(class_2791 chunk, class_2903 type) {
        this.chunk = chunk;
        this.type = type;
        Arrays.fill(tops, chunk.method_31607());
    }

    /** The y one above the highest matching block in the column (local x and z), or the bottom when there is none. */
    public int get(int x, int z) {
        return tops[(x & 15) + (z & 15) * 16];
    }

    private void set(int x, int z, int y) {
        tops[(x & 15) + (z & 15) * 16] = y;
    }

    /** trackUpdate: the block at local x, z and world y became state; returns whether the column's top moved. */
    public boolean method_12597(int x, int y, int z, class_2680 state) {
        int top = get(x, z);
        if (y < top - 1) {
            return false;
        }
        if (type.counts.test(state)) {
            if (y >= top) {
                set(x, z, y + 1);
                return true;
            }
            return false;
        }
        if (y == top - 1) {
            refresh(x, z);
            return true;
        }
        return false;
    }

    /** Scans the column from the top down, skipping empty sections. */
    public void refresh(int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        int startX = chunk.method_12004().method_8326(), startZ = chunk.method_12004().method_8328();
        for (int y = chunk.method_31600() - 1; y >= chunk.method_31607(); y--) {
            if (chunk.sections[(y - chunk.method_31607()) >> 4] == null) {
                y -= (y - chunk.method_31607()) & 15;
                continue;
            }
            if (type.counts.test(chunk.getBlockState(pos.method_10103(startX + (x & 15), y, startZ + (z & 15))))) {
                set(x, z, y + 1);
                return;
            }
        }
        set(x, z, chunk.method_31607());
    }

    /** Type */
    public enum class_2903 {
        field_13194(state -> !state.isAir()),
        field_13195(class_2680::blocksMovement),
        field_13200(class_2680::blocksMovement),
        field_13197(state -> state.blocksMovement() || !state.method_26227().method_15769()),
        field_13203(state -> state.blocksMovement() || !state.method_26227().method_15769());

        final Predicate<class_2680> counts;

        class_2903(Predicate<class_2680> counts) {
            this.counts = counts;
        }
    }
}
