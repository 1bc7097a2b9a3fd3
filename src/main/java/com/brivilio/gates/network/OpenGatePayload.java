/*
 * Defines a network payload record whose only content is a block position, with its CODEC and type
 * ID.
 */
package com.brivilio.gates.network;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Opens the gate screen for the block at {@link #pos}. */
public record OpenGatePayload(class_2338 pos) implements class_8710 {

    public static final class_8710.class_9154<OpenGatePayload> ID = new class_8710.class_9154<>(BrivilioGates.id("open_gate"));

    /**
     * The encoded form is just the position, and decoding passes it straight to the canonical
     * constructor.
     */
    public static final class_9139<class_9129, OpenGatePayload> CODEC = class_9139.method_56434(
            class_2338.field_48404, OpenGatePayload::pos,
            OpenGatePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
