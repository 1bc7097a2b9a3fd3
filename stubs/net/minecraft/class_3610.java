// Stand-in for Minecraft 1.21.1's FluidState (net.minecraft.fluid), for building and running the mod without the game.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(true);
    public static final class_3610 WATER = new class_3610(false);

    private final boolean empty;

    private class_3610(boolean empty) {
        this.empty = empty;
    }

    /** isEmpty */
    public boolean method_15769() {
        return empty;
    }
}
