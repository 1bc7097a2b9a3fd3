// Stand-in for Minecraft 1.21.1's WorldBorderInitializeS2CPacket, for building and running the mod without the game.
package net.minecraft;

public record class_5889(double centerX, double centerZ, double size) implements class_2596 {
    public class_5889(class_2784 border) {
        this(border.getCenterX(), border.getCenterZ(), border.getSize());
    }
}
