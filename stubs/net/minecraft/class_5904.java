// Stand-in for Minecraft 1.21.1's TitleS2CPacket, for building and running the mod without the game.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596 {
}
