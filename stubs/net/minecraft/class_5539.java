// Stand-in for Minecraft 1.21.1's HeightLimitView (net.minecraft.world), for building and running the mod without the game.
package net.minecraft;

public interface class_5539 {
    /** getHeight */
    int method_31605();

    /** getBottomY */
    int method_31607();

    /** getTopY: one above the highest buildable y. */
    default int method_31600() {
        return method_31607() + method_31605();
    }
}
