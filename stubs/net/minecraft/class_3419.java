// Stand-in for Minecraft 1.21.1's SoundCategory (net.minecraft.sound), for building and running the mod without the game.
package net.minecraft;

public enum class_3419 {
    MASTER,
    field_15245, // BLOCKS
    field_15248  // PLAYERS
}
