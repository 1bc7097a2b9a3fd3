// Stand-in for Minecraft 1.21.1's Text (net.minecraft.text), for building and running the mod without the game.
package net.minecraft;

public interface class_2561 {
    /** The text as a player reads it, with translations looked up in the loaded language. */
    String getString();

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, null, new Object[0]);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key, null, new Object[0]);
    }

    /** translatable with arguments */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, null, args);
    }

    /** translatableWithFallback */
    static class_5250 method_48321(String key, String fallback) {
        return new class_5250(null, key, fallback, new Object[0]);
    }
}
