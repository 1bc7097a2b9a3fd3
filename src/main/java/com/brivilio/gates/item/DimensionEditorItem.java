/*
 * Handles use of the editor item on a block. Only a dimension block is acted on, and the client
 * just reports success. On the server, the item reads the block entity's code, looks up that
 * code's island settings through SkyManager, and sends them with the block position to the player
 * in an OpenEditorPayload so the screen can show them. A block without a valid code gets an
 * action-bar message instead.
 */
package com.brivilio.gates.item;

import com.brivilio.gates.block.DimensionBlockEntity;
import com.brivilio.gates.network.OpenEditorPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;
import com.brivilio.gates.world.SkyManager;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Editor. Right-click a linked terminal to open the customisation screen.
 */
public class DimensionEditorItem extends class_1792 {

    public DimensionEditorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Any block other than the dimension block returns field_5811 so other use handling can run.
     * Every server-side outcome after that returns field_21466, whether or not the payload was
     * sent.
     */
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_27852(ModBlocks.DIMENSION_BLOCK)) {
            return class_1269.field_5811;
        }
        // The client instance stops here with field_5812 and sends nothing. Only the server reads
        // the block entity and builds the payload.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        class_1657 player = context.method_8036();
        // A player that is not a class_3222, or that has no server, can have neither a payload
        // sent nor settings looked up, so handling ends without a message.
        if (!(player instanceof class_3222 serverPlayer) || serverPlayer.method_5682() == null) {
            return class_1269.field_21466;
        }

        // A missing block entity, or one of another type, falls back to DimensionCodes.NONE and is
        // then judged by the same isValid check as a stored code.
        int code = world.method_8321(pos) instanceof DimensionBlockEntity be ? be.getCode() : DimensionCodes.NONE;
        if (!DimensionCodes.isValid(code)) {
            // The true flag sends the text as an overlay rather than a chat line.
            serverPlayer.method_7353(
                    class_2561.method_43471("brivilio_gates.msg.editor_no_link")
                            .method_27692(class_124.field_1080),
                    true);
            return class_1269.field_21466;
        }

        // read the current values from the server so the screen can show them
        SkyManager.IslandSettings settings = SkyManager.settingsOf(serverPlayer.method_5682(), code);
        // A biome entry held by registry key is sent as its identifier string. An entry with no
        // key sends the empty string, so the payload's biome field is never null.
        String biome = settings.biome().method_40230()
                .map(class_5321::method_29177)
                .map(Object::toString)
                .orElse("");

        ServerPlayNetworking.send(serverPlayer,
                new OpenEditorPayload(pos, code, settings.weather(), settings.time(), biome));
        return class_1269.field_21466;
    }

    /**
     * Adds two translated lines, each in its own colour, for every stack regardless of state.
     */
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.editor_1")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.editor_2")
                .method_27692(class_124.field_1063));
    }
}
