// Stand-in for Minecraft 1.21.1's NoiseConfig (net.minecraft.world.gen.noise), for building and running the mod without the game. Only passed along.
package net.minecraft;

public final class class_7138 {
}
