/*
 * Defines a network payload record with a block position, integer code, weather and time values
 * and a biome string, which is the apply-edit field set plus the gate's code, along with its CODEC
 * and type ID.
 */
package com.brivilio.gates.network;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Opens the dimension editor with the gate's current code, weather, time and biome. */
public record OpenEditorPayload(class_2338 pos, int code, int weather, int time, String biome) implements class_8710 {

    public static final class_8710.class_9154<OpenEditorPayload> ID = new class_8710.class_9154<>(BrivilioGates.id("open_editor"));

    /**
     * Five-field codec: pos, then code, weather and time through the same integer codec, then
     * biome; the canonical constructor rebuilds the record from values read in this order.
     */
    public static final class_9139<class_9129, OpenEditorPayload> CODEC = class_9139.method_56906(
            class_2338.field_48404, OpenEditorPayload::pos,
            class_9135.field_49675, OpenEditorPayload::code,
            class_9135.field_49675, OpenEditorPayload::weather,
            class_9135.field_49675, OpenEditorPayload::time,
            class_9135.field_48554, OpenEditorPayload::biome,
            OpenEditorPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
