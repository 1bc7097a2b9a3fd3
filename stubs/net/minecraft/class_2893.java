// Stand-in for Minecraft 1.21.1's GenerationStep (net.minecraft.world.gen), for building and running the mod without the game.
package net.minecraft;

public final class class_2893 {
    /** Carver */
    public enum class_2894 {
        AIR,
        LIQUID
    }
}
