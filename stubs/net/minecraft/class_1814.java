// Stand-in for Minecraft 1.21.1's Rarity (net.minecraft.util), for building and running the mod without the game.
package net.minecraft;

public enum class_1814 {
    COMMON,
    field_8903, // RARE
    field_8904  // EPIC
}
