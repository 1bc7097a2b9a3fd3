// Stand-in for Minecraft 1.21.1's GameRules (net.minecraft.world): boolean rules only, for building and running the
// mod without the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1928 {
    /** DO_DAYLIGHT_CYCLE */
    public static final class_4313<class_4310> field_19396 = new class_4313<>("doDaylightCycle", true);
    /** DO_WEATHER_CYCLE */
    public static final class_4313<class_4310> field_19406 = new class_4313<>("doWeatherCycle", true);
    public static final class_4313<class_4310> KEEP_INVENTORY = new class_4313<>("keepInventory", false);
    public static final class_4313<class_4310> DO_MOB_SPAWNING = new class_4313<>("doMobSpawning", true);
    /**
     * Only these four rules exist, so get gives null for any other key, unlike the game, which has
     * every rule.
     */
    private static final List<class_4313<class_4310>> KEYS = List.of(field_19396, field_19406, KEEP_INVENTORY, DO_MOB_SPAWNING);

    private final Map<class_4313<?>, class_4310> rules = new LinkedHashMap<>();

    public class_1928() {
        for (class_4313<class_4310> key : KEYS) {
            rules.put(key, new class_4310(key.defaultValue));
        }
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(class_4313<class_4310> key) {
        return method_20746(key).get();
    }

    /** setAllValues: every rule takes the other set's value. */
    public void method_27322(class_1928 other, MinecraftServer server) {
        rules.forEach((key, rule) -> rule.method_20758(other.rules.get(key).get(), server));
    }

    /** Key */
    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final boolean defaultValue;

        class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public String getName() {
            return name;
        }
    }

    /** Rule */
    public abstract static class class_4315<T extends class_4315<T>> {
    }

    /** BooleanRule */
    public static final class class_4310 extends class_4315<class_4310> {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /** set */
        public void method_20758(boolean value, MinecraftServer server) {
            // The server is ignored; the game's rule also runs its change callback here.
            this.value = value;
        }
    }
}
