package com.brivilio.gates.world;

import com.brivilio.gates.util.GateWorlds;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5889;
import net.minecraft.server.MinecraftServer;

/**
 * Pushes the world border of gate and sky worlds to the players in them:
 * <ul>
 *   <li>on entering the world ({@link #afterChangeWorld});</li>
 *   <li>periodically ({@link #tick}) so later border changes reach players
 *       already standing in the world.</li>
 * </ul>
 */
public final class BorderSync {

    /**
     * At the normal 20 ticks per second, 100 ticks is a resend every 5 seconds.
     */
    private static final int RESEND_INTERVAL = 100; // ticks between resends

    private BorderSync() {
    }

    /** Sends the current border of the player's world if it is a gate or sky world. */
    public static void send(class_3222 player) {
        class_3218 world = player.method_51469();
        if (GateWorlds.isGateWorld(world) || GateWorlds.isSkyWorld(world)) {
            // Players outside gate and sky worlds receive nothing from this method.
            player.field_13987.method_14364(new class_5889(world.method_8621()));
        }
    }

    /** Runs after a player changes world. */
    public static void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination) {
        // origin and destination are ignored; send reads the world from the player itself.
        send(player);
    }

    /** Re-syncs every player every {@link #RESEND_INTERVAL} ticks. */
    public static void tick(MinecraftServer server) {
        // Tick 0 and every multiple of 100 pass this check.
        if (server.method_3780() % RESEND_INTERVAL != 0) {
            return;
        }
        // Every online player is checked; send drops those outside gate and sky worlds.
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player);
        }
    }
}
