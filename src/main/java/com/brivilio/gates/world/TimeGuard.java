/*
 * Snapshots a time value from each gate and sky world and later writes those values back, undoing
 * changes made in between. save must run before restore, because restore consumes the snapshot and
 * clears it; a restore with no prior save changes nothing.
 */
package com.brivilio.gates.world;

import com.brivilio.gates.util.GateWorlds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class TimeGuard {
    /**
     * Holds one saved long per world key; it is filled only by save and emptied both at the start
     * of save and at the end of restore.
     */
    private static final Map<class_5321<class_1937>, Long> SAVED = new HashMap<>();

    private TimeGuard() {}

    public static void save(MinecraftServer server) {
        SAVED.clear();
        for (class_3218 world : server.method_3738()) {
            if (GateWorlds.isGateWorld(world) || GateWorlds.isSkyWorld(world)) {
                SAVED.put(world.method_27983(), world.method_8532());
            }
        }
    }

    public static void restore(MinecraftServer server, class_3218 sourceWorld) {
        for (class_3218 world : server.method_3738()) {
            Long time = SAVED.get(world.method_27983());
            if (time == null) continue;

            //the gate world the player typed in keeps its own time
            boolean typedHere = world == sourceWorld && GateWorlds.isGateWorld(world);
            // Worlds whose value already matches are left untouched, so only worlds that drifted
            // get written.
            if (!typedHere && world.method_8532() != time) {
                world.method_29199(time);
            }
        }
        SAVED.clear();
    }
}
