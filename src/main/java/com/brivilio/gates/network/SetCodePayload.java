/*
 * Defines a network payload record with the same fields and codec layout as OpenMakerPayload, a
 * hand flag and an integer code, under its own type ID.
 */
package com.brivilio.gates.network;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Sets a dimension code on the item held in the main or off hand. */
public record SetCodePayload(boolean mainHand, int code) implements class_8710 {

    /**
     * A separate id string keeps this payload distinct from OpenMakerPayload even though both
     * encode identically.
     */
    public static final class_8710.class_9154<SetCodePayload> ID = new class_8710.class_9154<>(BrivilioGates.id("set_code"));

    public static final class_9139<class_9129, SetCodePayload> CODEC = class_9139.method_56435(
            class_9135.field_48547, SetCodePayload::mainHand,
            class_9135.field_49675, SetCodePayload::code,
            SetCodePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
