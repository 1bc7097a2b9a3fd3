// Stand-in for Minecraft 1.21.1's Formatting (net.minecraft.util), for building and running the mod without the game.
package net.minecraft;

public enum class_124 {
    field_1075, // AQUA
    field_1063, // DARK_GRAY
    field_1061, // RED
    field_1065, // GOLD
    field_1068, // WHITE
    field_1076, // LIGHT_PURPLE
    field_1080, // GRAY
    field_1067  // BOLD
}
