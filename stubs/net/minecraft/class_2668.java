// Stand-in for Minecraft 1.21.1's GameStateChangeS2CPacket, for building and running the mod without the game.
package net.minecraft;

public record class_2668(class_5402 reason, float value) implements class_2596 {
    public static final class_5402 field_25646 = new class_5402("rain_started");
    public static final class_5402 field_25647 = new class_5402("rain_stopped");
    public static final class_5402 field_25652 = new class_5402("rain_gradient_changed");
    public static final class_5402 field_25653 = new class_5402("thunder_gradient_changed");

    /** Reason */
    public record class_5402(String name) {
    }
}
