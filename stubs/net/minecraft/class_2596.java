// Stand-in for Minecraft 1.21.1's Packet (net.minecraft.network.packet), for building and running the mod without the game.
package net.minecraft;

public interface class_2596 {
}
