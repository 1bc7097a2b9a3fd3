// Stand-in for Minecraft 1.21.1's Blender (net.minecraft.world.gen.chunk), for building and running the mod without the game. Only passed along.
package net.minecraft;

public final class class_6748 {
}
