// Stand-in for Minecraft 1.21.1's ItemConvertible (net.minecraft.item), for building and running the mod without the game.
package net.minecraft;

public interface class_1935 {
    /** asItem */
    class_1792 method_8389();
}
