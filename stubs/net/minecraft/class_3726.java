// Stand-in for Minecraft 1.21.1's ShapeContext (net.minecraft.block), for building and running the mod without the game.
package net.minecraft;

public interface class_3726 {
    class_3726 ABSENT = new class_3726() { };
}
