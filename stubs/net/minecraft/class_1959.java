// Stand-in for Minecraft 1.21.1's Biome (net.minecraft.world.biome): its registry entry carries what the mod reads,
// for building and running the mod without the game.
package net.minecraft;

public final class class_1959 {
}
