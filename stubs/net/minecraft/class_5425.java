// Stand-in for Minecraft 1.21.1's ServerWorldAccess (net.minecraft.world), for building and running the mod without the game.
package net.minecraft;

public interface class_5425 extends class_5539 {
}
