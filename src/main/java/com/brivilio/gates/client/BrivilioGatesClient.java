package com.brivilio.gates.client;

import com.brivilio.gates.BrivilioGates;
import com.brivilio.gates.client.screen.EditorScreen;
import com.brivilio.gates.client.screen.GateScreen;
import com.brivilio.gates.client.screen.MakerScreen;
import com.brivilio.gates.item.DimensionSaverItem;
import com.brivilio.gates.network.OpenEditorPayload;
import com.brivilio.gates.network.OpenGatePayload;
import com.brivilio.gates.network.OpenMakerPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5272;

/**
 * Client-side init: block render layer, the Dimension Saver model predicate,
 * and the server→client screen-open packet receivers.
 */
@Environment(EnvType.CLIENT)
public class BrivilioGatesClient implements ClientModInitializer {

    /** Model predicate key: 1 once the Dimension Saver holds a code, 0 otherwise. */
    private static final class_2960 SAVED = BrivilioGates.id("saved");

    /**
     * Runs once at client start; these global receivers stay registered for the whole session,
     * across every world or server joined.
     */
    @Override
    public void onInitializeClient() {
        // The dimension block renders in the translucent layer.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.DIMENSION_BLOCK, class_1921.method_23583());

        // A stored code of -1 means the Dimension Saver is empty.
        class_5272.method_27879(ModBlocks.DIMENSION_SAVER, SAVED,
                (stack, world, entity, seed) ->
                        DimensionSaverItem.getCode(stack) != DimensionCodes.NONE ? 1.0f : 0.0f);

        // Server → client: open a screen when the server asks.
        ClientPlayNetworking.registerGlobalReceiver(OpenGatePayload.ID,
                (payload, context) -> context.client().method_1507(new GateScreen(payload.pos())));
        // The editor screen starts from the position and values carried in the packet, so it shows
        // what the server sent rather than defaults.
        ClientPlayNetworking.registerGlobalReceiver(OpenEditorPayload.ID,
                (payload, context) -> context.client().method_1507(
                        new EditorScreen(payload.pos(), payload.code(), payload.weather(),
                                payload.time(), payload.biome())));
        // This packet carries no block position, only mainHand and the code.
        ClientPlayNetworking.registerGlobalReceiver(OpenMakerPayload.ID,
                (payload, context) -> context.client().method_1507(
                        new MakerScreen(payload.mainHand(), payload.code())));
    }
}
