// Stand-in for Minecraft 1.21.1's ParentElement (net.minecraft.client.gui), for running the mod without the game.
package net.minecraft;

public interface class_4069 {
    /** setFocused(element) */
    void method_25395(class_364 focused);
}
