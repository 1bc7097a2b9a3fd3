package com.brivilio.gates;

import com.brivilio.gates.block.DimensionBlockEntity;
import com.brivilio.gates.network.ApplyEditPayload;
import com.brivilio.gates.network.GoPayload;
import com.brivilio.gates.network.OpenEditorPayload;
import com.brivilio.gates.network.OpenGatePayload;
import com.brivilio.gates.network.OpenMakerPayload;
import com.brivilio.gates.network.SetCodePayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;
import com.brivilio.gates.world.BorderSync;
import com.brivilio.gates.world.GateManager;
import com.brivilio.gates.world.SkyIslandChunkGenerator;
import com.brivilio.gates.world.SkyManager;
import com.brivilio.gates.world.WorldRules;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point. Every registration below happens once, at load, before any server starts.
 */
public class BrivilioGates implements ModInitializer {

    public static final String MOD_ID = "brivilio_gates";
    public static final Logger LOGGER = LoggerFactory.getLogger("BRIVILIO GATES");

    /** Identifier in this mod's namespace. */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModBlocks.register();

        // Registers the sky island generator codec as brivilio_gates:sky_island. Dimension
        // definitions that name that type can only be decoded once this is in place.
        class_2378.method_10230(class_7923.field_41157, id("sky_island"), SkyIslandChunkGenerator.CODEC);

        // ---- Gate teleport ----
        PayloadTypeRegistry.playS2C().register(OpenGatePayload.ID, OpenGatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GoPayload.ID, GoPayload.CODEC);

        // ---- Dimension editor ----
        PayloadTypeRegistry.playS2C().register(OpenEditorPayload.ID, OpenEditorPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ApplyEditPayload.ID, ApplyEditPayload.CODEC);

        // Apply the GUI's weather/time/biome to the code of a nearby dimension block.
        ServerPlayNetworking.registerGlobalReceiver(ApplyEditPayload.ID, (payload, ctx) ->
            ctx.server().execute(() -> {
                // The position comes from the client, so it is acted on only if three checks pass.
                // The block's center must be within 8 blocks (64 is the squared distance), checked
                // first so no far chunk is loaded, the player must hold a dimension editor in either
                // hand, and the block there must be a dimension block.
                class_3222 player = ctx.player();
                var world = player.method_51469();
                boolean holding = player.method_6047().method_31574(ModBlocks.DIMENSION_EDITOR)
                        || player.method_6079().method_31574(ModBlocks.DIMENSION_EDITOR);
                if (player.method_5707(class_243.method_24953(payload.pos())) > 64.0D) return;
                if (!holding || !world.method_8320(payload.pos()).method_27852(ModBlocks.DIMENSION_BLOCK)) return;
                // A block without its entity passes -1, the same value an unlinked block stores.
                int code = world.method_8321(payload.pos()) instanceof DimensionBlockEntity be ? be.getCode() : DimensionCodes.NONE;
                SkyManager.applyEdit(player, code, payload.weather(), payload.time(), payload.biome());
        }));

        // ---- Dimension maker item (sets the code stored on the stack) ----
        PayloadTypeRegistry.playS2C().register(OpenMakerPayload.ID, OpenMakerPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetCodePayload.ID, SetCodePayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(SetCodePayload.ID, (payload, ctx) ->
            ctx.server().execute(() -> {
                // The client picks the hand. Only that hand's stack is changed, and only if it is
                // a dimension maker.
                var stack = ctx.player().method_5998(payload.mainHand()
                        ? class_1268.field_5808 : class_1268.field_5810);
                if (!stack.method_31574(ModBlocks.DIMENSION_MAKER)) return;
                if (DimensionCodes.isValid(payload.code())) {
                    stack.method_57379(ModBlocks.DIMENSION_CODE, payload.code());
                } else {
                    // An invalid code removes the stored code rather than keeping the previous
                    // one.
                    stack.method_57381(ModBlocks.DIMENSION_CODE);
                }
            }));

        // ---- Shared ----
        ServerPlayNetworking.registerGlobalReceiver(GoPayload.ID, (payload, ctx) ->
            ctx.server().execute(() -> GateManager.handleGo(ctx.player(), payload))
        );

        // Fabric runs listeners in registration order. GateManager's start, stop, tick and respawn
        // handlers therefore run before SkyManager's for the same event.
        ServerLifecycleEvents.SERVER_STARTED.register(GateManager::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register(GateManager::onServerStopped);
        ServerTickEvents.END_SERVER_TICK.register(GateManager::tick);
        ServerPlayerEvents.AFTER_RESPAWN.register(GateManager::onRespawn);

        // ---- Dimension block sky islands ----
        ServerLifecycleEvents.SERVER_STARTED.register(SkyManager::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register(SkyManager::onServerStopped);
        ServerTickEvents.END_SERVER_TICK.register(SkyManager::tick);
        ServerPlayerEvents.AFTER_RESPAWN.register(SkyManager::onRespawn);

        // ---- World borders ----
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(BorderSync::afterChangeWorld);
        // The change-world event does not fire on login, so the border is also sent when a player
        // joins.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            BorderSync.send(handler.field_14140));
        ServerTickEvents.END_SERVER_TICK.register(BorderSync::tick);

        // ---- World rules ----
        ServerTickEvents.END_SERVER_TICK.register(WorldRules::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(WorldRules::onServerStopped);

        LOGGER.info("BRIVILIO GATES loaded — the gates are open.");
    }
}
