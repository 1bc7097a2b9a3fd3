// Stand-in for Minecraft 1.21.1's BlockEntityProvider (net.minecraft.block), for building and running the mod without the game.
package net.minecraft;

public interface class_2343 {
    /** createBlockEntity */
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
