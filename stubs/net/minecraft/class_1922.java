// Stand-in for Minecraft 1.21.1's BlockView (net.minecraft.world), for building and running the mod without the game.
package net.minecraft;

public interface class_1922 {
    /** getBlockState */
    class_2680 method_8320(class_2338 pos);

    /** getBlockEntity */
    class_2586 method_8321(class_2338 pos);
}
