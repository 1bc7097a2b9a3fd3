// Stand-in for Minecraft 1.21.1's Chunk (net.minecraft.world.chunk): a 16-wide column of 16-high sections of block
// states, its heightmaps and block entities, for building and running the mod without the game.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2791 implements class_5539 {
    private final class_1923 pos;
    private final int bottomY;
    private final int height;
    final class_2680[][] sections;
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public class_2791(class_1923 pos, class_5539 limits) {
        this.pos = pos;
        this.bottomY = limits.method_31607();
        this.height = limits.method_31605();
        this.sections = new class_2680[(height + 15) >> 4][];
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            heightmaps.put(type, new class_2902(this, type));
        }
    }

    /** getPos */
    public class_1923 method_12004() {
        return pos;
    }

    @Override
    public int method_31605() {
        return height;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    /** getHeightmap */
    public class_2902 method_12032(class_2902.class_2903 type) {
        return heightmaps.get(type);
    }

    private int index(class_2338 pos) {
        return (pos.method_10263() & 15) + ((pos.method_10260() & 15) << 4) + (((pos.method_10264() - bottomY) & 15) << 8);
    }

    public class_2680 getBlockState(class_2338 pos) {
        int y = pos.method_10264() - bottomY;
        if (y < 0 || y >= height) {
            return class_2246.field_10124.method_9564();
        }
        class_2680[] section = sections[y >> 4];
        class_2680 state = section == null ? null : section[index(pos)];
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    /** setBlockState(pos, state, moved): returns the state that was there. */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264() - bottomY;
        if (y < 0 || y >= height) {
            return null;
        }
        class_2680[] section = sections[y >> 4];
        if (section == null) {
            if (state.isAir()) {
                // Writing air into a section that was never allocated returns the air passed in.
                // Later, the old state comes back even when it equals the new one. The game's
                // world chunk returns null in both cases and also updates its own heightmaps and
                // block entities, which this stub leaves to the caller.
                return state;
            }
            section = sections[y >> 4] = new class_2680[4096];
        }
        class_2680 old = getBlockState(pos);
        section[index(pos)] = state;
        return old;
    }

    /** Recomputes every heightmap from the blocks, as the game does when a chunk finishes generating. */
    public void populateHeightmaps() {
        for (class_2902 map : heightmaps.values()) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    map.refresh(x, z);
                }
            }
        }
    }

    public class_2586 getBlockEntity(class_2338 pos) {
        return blockEntities.get(pos);
    }
}
