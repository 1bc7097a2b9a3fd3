// Stand-in for Minecraft 1.21.1's Block (net.minecraft.block), for building and running the mod without the game.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build();
        defaultState = stateManager.getDefaultState();
    }

    /** createCuboidShape: pixel coordinates, 0 to 16. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return MapCodec.unit(() -> this);
    }

    /** appendProperties */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** getDefaultState */
    public final class_2680 method_9564() {
        return defaultState;
    }

    /** setDefaultState */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2689<class_2248, class_2680> getStateManager() {
        return stateManager;
    }

    /** getPlacementState */
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564();
    }

    /** randomDisplayTick: client particles. */
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    public MapCodec<? extends class_2248> getCodec() {
        return method_53969();
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.getId(this);
        // An unregistered block prints as unregistered here; the game's block registry falls back
        // to its default id, air, and prints that.
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
