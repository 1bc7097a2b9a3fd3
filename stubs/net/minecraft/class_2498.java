// Stand-in for Minecraft 1.21.1's BlockSoundGroup (net.minecraft.sound), for building and running the mod without the game.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 STONE = new class_2498();
    public static final class_2498 field_27197 = new class_2498(); // AMETHYST_BLOCK
    public static final class_2498 field_27198 = new class_2498(); // AMETHYST_CLUSTER
}
