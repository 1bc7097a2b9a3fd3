package com.brivilio.gates.util;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_1937;
import net.minecraft.class_2960;

/**
 * Central predicates identifying mod-managed worlds by their registry id.
 */
public final class GateWorlds {

    /** Path prefix of gate worlds. */
    public static final String GATE_PREFIX = "gate_";

    /** Path prefix of sky worlds. */
    public static final String SKY_PREFIX = "sky_";

    private GateWorlds() {
    }

    /** @return {@code true} when the world is in the mod namespace with a {@code gate_} path. */
    public static boolean isGateWorld(class_1937 world) {
        return hasPrefix(world, GATE_PREFIX);
    }

    /** @return {@code true} when the world is in the mod namespace with a {@code sky_} path. */
    public static boolean isSkyWorld(class_1937 world) {
        return hasPrefix(world, SKY_PREFIX);
    }

    private static boolean hasPrefix(class_1937 world, String prefix) {
        // A null world counts as neither kind, so callers need no null check of their own.
        if (world == null) {
            return false;
        }
        class_2960 id = world.method_27983().method_29177();
        // Both checks must pass: a gate_ path in another namespace does not count. This is a
        // prefix match, so a bare "gate_" path also matches.
        return id.method_12836().equals(BrivilioGates.MOD_ID) && id.method_12832().startsWith(prefix);
    }
}
