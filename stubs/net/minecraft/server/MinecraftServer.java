// Stand-in for Minecraft 1.21.1's MinecraftServer (net.minecraft.server): worlds by key with an overworld to start,
// ticks, registries, the player list and the save folder, firing Fabric API's lifecycle and tick events where the game
// does. A plain stand-in host for running the mod without the game: no networking, no real terrain.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.BuiltinRegistries;
import net.minecraft.NbtIo;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_1992;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7134;
import net.minecraft.class_7924;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public class MinecraftServer {
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    private final Path saveDir;
    private final class_5455.class_6890 registries = BuiltinRegistries.get();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private long seed;
    private int ticks;
    private boolean running;

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
    }

    public Path getSaveDir() {
        return saveDir;
    }

    public long getSeed() {
        return seed;
    }

    /** Loads or makes the save's seed and overworld, then fires SERVER_STARTED. */
    public void start() {
        try {
            class_2487 level = NbtIo.read(saveDir.resolve("level.dat"));
            seed = level != null ? level.method_10537("seed") : ThreadLocalRandom.current().nextLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        var biomes = registries.<net.minecraft.class_1959>method_30530(class_7924.field_41236);
        var settings = registries.<class_5284>method_30530(class_7924.field_41243);
        class_3218 overworld = new class_3218(this, OVERWORLD,
                registries.<net.minecraft.class_2874>method_30530(class_7924.field_41241).get(class_7134.field_37666.method_29177()),
                new class_3754(new class_1992(biomes.method_40264(class_1972.field_9451).orElseThrow()),
                        settings.method_40264(class_5284.field_26355).orElseThrow()),
                seed, true);
        addWorld(overworld);
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One tick: the tick counter, every world, then END_SERVER_TICK. */
    public void tick() {
        ticks++;
        for (class_3218 world : new ArrayList<>(worlds.values())) {
            world.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Saves the players, every world and the saved data, then fires SERVER_STOPPED. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        class_2487 level = new class_2487();
        level.method_10544("seed", seed);
        try {
            NbtIo.write(level, saveDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        playerManager.save();
        worlds.values().forEach(class_3218::save);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** execute: runs the task on the server thread, which here is the caller's. */
    public void execute(Runnable task) {
        task.run();
    }

    public void addWorld(class_3218 world) {
        worlds.put(world.method_27983(), world);
    }

    public void removeWorld(class_3218 world) {
        worlds.remove(world.method_27983());
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return worlds.get(OVERWORLD);
    }

    /** getWorld */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** getWorlds */
    public Iterable<class_3218> method_3738() {
        return new ArrayList<>(worlds.values());
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getRegistryManager */
    public class_5455.class_6890 method_30611() {
        return registries;
    }
}
