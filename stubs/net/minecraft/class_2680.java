// Stand-in for Minecraft 1.21.1's BlockState (net.minecraft.block), with what AbstractBlockState and State give it,
// for building and running the mod without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;
    private final class_2689<?, ?> manager;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_2689<?, ?> manager) {
        this.block = block;
        this.values = values;
        this.manager = manager;
    }

    public class_2248 getBlock() {
        return block;
    }

    /** isOf */
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) value;
    }

    /** with */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        class_2680 state = manager.lookup(changed);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        return state;
    }

    public boolean isAir() {
        return block.settings.air;
    }

    /** getFluidState */
    public class_3610 method_26227() {
        // Any block whose settings mark it as fluid gives water here, and every other block gives
        // empty. The game takes each state's fluid state from its block, so lava or a waterlogged
        // property also count there.
        return block.settings.fluid ? class_3610.WATER : class_3610.EMPTY;
    }

    /** getCollisionShape */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.settings.collidable ? block.method_9530(this, world, pos, class_3726.ABSENT) : class_265.EMPTY;
    }

    /** isSideSolidFullSquare: a full face of collision on that side. */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
        class_265 shape = method_26220(world, pos);
        // The direction is ignored in this stub: the shape's bounds only need to cover the whole
        // cube. The game checks the shape's face on the given side.
        return shape.minX <= 0 && shape.minY <= 0 && shape.minZ <= 0 && shape.maxX >= 1 && shape.maxY >= 1 && shape.maxZ >= 1;
    }

    /** blocksMovement: what the ocean-floor and motion-blocking heightmaps count. */
    public boolean blocksMovement() {
        return block.settings.collidable && !isAir();
    }

    public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, pos, player, hit);
    }

    public void onEntityCollision(class_1937 world, class_2338 pos, class_1297 entity) {
        block.method_9548(this, world, pos, entity);
    }

    public float calcBlockBreakingDelta(class_1657 player, class_1922 world, class_2338 pos) {
        return block.method_9594(this, player, world, pos);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
