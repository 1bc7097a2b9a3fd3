// Stand-in for Minecraft 1.21.1's ServerCommandSource (net.minecraft.server.command): who runs a command, and where.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;

    public class_2168(MinecraftServer server, class_3218 world) {
        this.server = server;
        this.world = world;
    }

    /** The console's source: the server, in the overworld. */
    public static class_2168 console(MinecraftServer server) {
        return new class_2168(server, server.method_30002());
    }

    /** A player's source: the server, in the player's world. */
    public static class_2168 of(class_3222 player) {
        return new class_2168(player.method_5682(), player.method_51469());
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getWorld */
    public class_3218 method_9225() {
        return world;
    }
}
