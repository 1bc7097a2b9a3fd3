package com.brivilio.gates;

import java.nio.file.Path;

import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the stand-in host as the game would: the mod loaded from fabric.mod.json, a server on a save folder with an
 * overworld, and one joined player with its client. The client's clock is a manual one that tests move on.
 */
public final class TestHost implements AutoCloseable {
    private static long clockMs = 1_000_000L;

    static {
        FabricLoader.load();
        class_156.nanoTimeSupplier = () -> clockMs * 1_000_000L;
    }

    public final Path save;
    public final MinecraftServer server;
    public final class_3222 player;
    public final class_310 client;

    private TestHost(Path save) {
        this.save = save;
        this.server = new MinecraftServer(save);
        server.start();
        this.player = server.method_3760().join("Steve");
        this.client = class_310.method_1551();
    }

    public static TestHost start(Path save) {
        return new TestHost(save);
    }

    /** Stops this server and starts a new one on the same save, with the same player joining again. */
    public TestHost restart() {
        server.stop();
        return new TestHost(save);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    public static void advanceClock(long ms) {
        clockMs += ms;
    }

    public static class_1799 stack(class_1935 item) {
        return new class_1799(item);
    }

    /** The last action-bar message the player was shown. */
    public static String actionBar(class_3222 player) {
        var messages = player.getActionBarMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    public static <T extends class_2596> java.util.List<T> packets(class_3222 player, Class<T> type) {
        return player.field_13987.getSentPackets().stream().filter(type::isInstance).map(type::cast).toList();
    }

    public static String text(class_2561 text) {
        return text.getString();
    }

    @Override
    public void close() {
        server.stop();
    }
}
