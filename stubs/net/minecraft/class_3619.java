// Stand-in for Minecraft 1.21.1's PistonBehavior (net.minecraft.block.piston), for building and running the mod without the game.
package net.minecraft;

public enum class_3619 {
    NORMAL,
    field_15972 // DESTROY
}
