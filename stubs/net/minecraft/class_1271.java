// Stand-in for Minecraft 1.21.1's TypedActionResult (net.minecraft.util), for building and running the mod without the game.
package net.minecraft;

public record class_1271<T>(class_1269 result, T value) {
    /** success(value, swingHand): SUCCESS when the hand swings, CONSUME otherwise. */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? class_1269.field_5812 : class_1269.field_21466, value);
    }

    /** fail */
    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(class_1269.field_5814, value);
    }

    public static <T> class_1271<T> pass(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }
}
