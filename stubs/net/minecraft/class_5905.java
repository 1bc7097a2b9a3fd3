// Stand-in for Minecraft 1.21.1's TitleFadeS2CPacket, for building and running the mod without the game.
package net.minecraft;

public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596 {
}
