// Stand-in for Minecraft 1.21.1's ParticleTypes (net.minecraft.particle), for building and running the mod without the game.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = new class_2394() { }; // END_ROD
    public static final class_2394 field_11214 = new class_2394() { }; // PORTAL
    public static final class_2394 field_11251 = new class_2394() { }; // SMOKE
    public static final class_2394 field_23190 = new class_2394() { }; // REVERSE_PORTAL

    private class_2398() {
    }
}
