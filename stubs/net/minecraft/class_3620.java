// Stand-in for Minecraft 1.21.1's MapColor (net.minecraft.block), for building and running the mod without the game.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16014 = new class_3620(0x7F3FB2); // PURPLE

    public final int color;

    private class_3620(int color) {
        this.color = color;
    }
}
