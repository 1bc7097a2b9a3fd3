package com.brivilio.gates.network;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Carries a gate position and the biome to travel to. */
public record GoPayload(class_2338 pos, String biome) implements class_8710 {

    /** Biome value meaning "pick a random biome". */
    public static final String RANDOM = "random";

    /**
     * Both sides must use the same id for this payload to be matched with its codec.
     */
    public static final class_8710.class_9154<GoPayload> ID = new class_8710.class_9154<>(BrivilioGates.id("go"));

    /**
     * The biome string may hold RANDOM instead of a biome id; the position comes first on the
     * wire.
     */
    public static final class_9139<class_9129, GoPayload> CODEC = class_9139.method_56435(
            class_2338.field_48404, GoPayload::pos,
            class_9135.field_48554, GoPayload::biome,
            GoPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
