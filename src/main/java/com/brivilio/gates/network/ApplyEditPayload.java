/*
 * Defines a network payload record holding a block position, integer weather and time values and a
 * biome string, with the CODEC that serializes it and the ID it reports.
 */
package com.brivilio.gates.network;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Carries a gate position together with the edited weather, time and biome. */
public record ApplyEditPayload(class_2338 pos, int weather, int time, String biome) implements class_8710 {

    public static final class_8710.class_9154<ApplyEditPayload> ID = new class_8710.class_9154<>(BrivilioGates.id("apply_edit"));

    /**
     * Writes pos, weather, time and biome in this order and reads them back through the canonical
     * constructor; reordering entries changes the byte layout.
     */
    public static final class_9139<class_9129, ApplyEditPayload> CODEC = class_9139.method_56905(
            class_2338.field_48404, ApplyEditPayload::pos,
            class_9135.field_49675, ApplyEditPayload::weather,
            class_9135.field_49675, ApplyEditPayload::time,
            class_9135.field_48554, ApplyEditPayload::biome,
            ApplyEditPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
