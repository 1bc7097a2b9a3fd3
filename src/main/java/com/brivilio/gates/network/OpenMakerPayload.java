/*
 * Defines a network payload record that pairs a hand flag with an integer code and carries no
 * block position, plus its CODEC and type ID.
 */
package com.brivilio.gates.network;

import com.brivilio.gates.BrivilioGates;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Opens the dimension maker screen for the maker held in the main or off hand. */
public record OpenMakerPayload(boolean mainHand, int code) implements class_8710 {

    public static final class_8710.class_9154<OpenMakerPayload> ID = new class_8710.class_9154<>(BrivilioGates.id("open_maker"));

    /**
     * Writes mainHand before code and decodes them in the same order into the canonical
     * constructor.
     */
    public static final class_9139<class_9129, OpenMakerPayload> CODEC = class_9139.method_56435(
            class_9135.field_48547, OpenMakerPayload::mainHand,
            class_9135.field_49675, OpenMakerPayload::code,
            OpenMakerPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
