/*
 * Keeps gate and sky worlds' game rules in step with the overworld and keeps each player's weather
 * display matched to their own world. tick drives both: every RULE_SYNC_INTERVAL ticks it
 * reapplies rules through apply, and every tick it compares weather bits against LAST_WEATHER,
 * resending weather packets on any change. onServerStopped empties that map so a later start has
 * no stale entries.
 */
package com.brivilio.gates.world;

import com.brivilio.gates.util.GateWorlds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2668;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class WorldRules {
    private static final int RULE_SYNC_INTERVAL = 20;
    /**
     * Holds the weather bits each world had on the previous tick: 1 for rain and 2 for thunder, so
     * rain with thunder is 3.
     */
    private static final Map<class_5321<class_1937>, Integer> LAST_WEATHER = new HashMap<>();

    private WorldRules() {}

    public static void apply(MinecraftServer server, class_3218 world) {
        class_1928 rules = world.method_8450();
        class_1928 overworld = server.method_30002().method_8450();

        //pull the whole ruleset from the overworld, so every gameplay rule carries over
        if (rules == overworld) return;
        rules.method_27322(overworld, null);

        // These overrides must follow the copy, which would otherwise replace them; worlds of any
        // other kind keep the copied values.
        if (GateWorlds.isGateWorld(world)) {
            rules.method_20746(class_1928.field_19396).method_20758(true, null);
            rules.method_20746(class_1928.field_19406).method_20758(true, null);
        } else if (GateWorlds.isSkyWorld(world)) {
            rules.method_20746(class_1928.field_19396)
                    .method_20758(SkyManager.isTimeCycling(server, SkyManager.codeOf(world)), null);
            rules.method_20746(class_1928.field_19406).method_20758(false, null);
        }
    }


    //gate and sky worlds take their rules from the overworld every RULE_SYNC_INTERVAL ticks;
    //weather changes are checked every tick
    public static void tick(MinecraftServer server) {
        // With an interval of 20, rules are reapplied on ticks 0, 20, 40 and so on.
        if (server.method_3780() % RULE_SYNC_INTERVAL == 0) {
            for (class_3218 world : server.method_3738()) {
                if (GateWorlds.isGateWorld(world) || GateWorlds.isSkyWorld(world)) {
                    apply(server, world);
                }
            }
        }
        fixWeatherPackets(server);
    }


    //when any world's rain or thunder state changes, resend every player the weather of the world they are in
    private static void fixWeatherPackets(MinecraftServer server) {
        boolean changed = false;
        for (class_3218 world : server.method_3738()) {
            int state = (world.method_8419() ? 1 : 0) | (world.method_8546() ? 2 : 0);
            Integer previous = LAST_WEATHER.put(world.method_27983(), state);
            // A world's first sighting only records its state, so the first tick after start never
            // triggers a resend.
            if (previous != null && previous != state) changed = true;
        }
        if (!changed) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            player.field_13987.method_14364(new class_2668(
                    world.method_8419() ? class_2668.field_25646 : class_2668.field_25647, 0.0F));
            player.field_13987.method_14364(new class_2668(class_2668.field_25652, world.method_8430(1.0F)));
            player.field_13987.method_14364(new class_2668(class_2668.field_25653, world.method_8478(1.0F)));
        }
    }


    public static void onServerStopped(MinecraftServer server) {
        LAST_WEATHER.clear();
    }
}
