// Stand-in for Minecraft 1.21.1's Drawable (net.minecraft.client.gui), for running the mod without the game.
package net.minecraft;

public interface class_4068 {
    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
