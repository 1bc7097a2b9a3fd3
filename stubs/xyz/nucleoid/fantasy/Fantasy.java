// Stand-in for Fantasy (xyz.nucleoid.fantasy): runtime worlds opened on a running server from a config, kept in its
// save so the same id reopens them. For running the mod without the library.
package xyz.nucleoid.fantasy;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import java.util.Map;
import java.util.WeakHashMap;

public final class Fantasy {
    private static final Map<MinecraftServer, Fantasy> INSTANCES = new WeakHashMap<>();

    private final MinecraftServer server;

    private Fantasy(MinecraftServer server) {
        this.server = server;
    }

    public static Fantasy get(MinecraftServer server) {
        return INSTANCES.computeIfAbsent(server, Fantasy::new);
    }

    /** The world under that id if the server has it, else a new one made from the config (and its saved chunks). */
    public RuntimeWorldHandle getOrOpenPersistentWorld(class_2960 id, RuntimeWorldConfig config) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
        class_3218 world = server.method_3847(key);
        if (world == null) {
            class_2874 type = server.method_30611().<class_2874>method_30530(class_7924.field_41241).get(config.dimensionType.method_29177());
            if (type == null) {
                throw new IllegalArgumentException("Unknown dimension type " + config.dimensionType.method_29177());
            }
            world = new class_3218(server, key, type, config.generator, config.seed, config.shouldTickTime);
            world.method_29199(config.timeOfDay);
            world.initWeather(config.raining, config.thundering);
            server.addWorld(world);
        }
        return new RuntimeWorldHandle(world);
    }
}
