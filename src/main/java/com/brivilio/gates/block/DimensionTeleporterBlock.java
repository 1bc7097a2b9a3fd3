/*
 * A pad block whose use on the server depends on the player's current world. In a gate world it
 * calls GateManager.returnHome, and in a sky world it shows a refusal on the action bar. Anywhere
 * else it sends OpenGatePayload with the pad's position to that player's client. While the player
 * is in a gate world the pad cannot be mined.
 */
package com.brivilio.gates.block;

import com.mojang.serialization.MapCodec;
import com.brivilio.gates.network.OpenGatePayload;
import com.brivilio.gates.util.GateWorlds;
import com.brivilio.gates.world.GateManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class DimensionTeleporterBlock extends class_2248 {

    public static final MapCodec<DimensionTeleporterBlock> CODEC = method_54094(DimensionTeleporterBlock::new);

    public DimensionTeleporterBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // The client only reports success so the hand swings; every decision is made on the
        // server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        if (player instanceof class_3222 serverPlayer) {
            // The gate-world check comes first, so a world that counts as both a gate world and a
            // sky world sends the player home.
            if (GateManager.isGateWorld(world)) {
                // Inside a gate world the pad sends the player home.
                GateManager.returnHome(serverPlayer);
            } else if (GateWorlds.isSkyWorld(world)) {
                // Gates can't be opened from a sky world.
                serverPlayer.method_7353(
                        class_2561.method_43471("brivilio_gates.msg.teleporter_in_sky")
                                .method_27692(class_124.field_1080), true);
            } else {
                ServerPlayNetworking.send(serverPlayer, new OpenGatePayload(pos));
            }
        }
        // Returned on the server for every branch, including players that are not server players.
        return class_1269.field_21466;
    }

    /** Unbreakable while the player is in a gate world. */
    @Override
    protected float method_9594(class_2680 state, class_1657 player,
                                class_1922 world, class_2338 pos) {
        // Checks the player's current world rather than the world argument; a delta of 0 means
        // mining never makes progress.
        if (GateManager.isGateWorld(player.method_37908())) return 0.0F;
        return super.method_9594(state, player, world, pos);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Particles drifting up from the top of the pad.
        for (int i = 0; i < 3; i++) {
            double x = pos.method_10263() + random.method_43058();
            // Three particles per call start 1.05 to 1.45 above the pad's base, over a random
            // point of its top, and rise slowly.
            double y = pos.method_10264() + 1.05 + random.method_43058() * 0.4;
            double z = pos.method_10260() + random.method_43058();
            world.method_8406(class_2398.field_23190, x, y, z, 0.0, 0.03, 0.0);
        }
        // One call in four adds a particle at the pad's centre with a slight random sideways
        // drift.
        if (random.method_43048(4) == 0) {
            world.method_8406(class_2398.field_11207,
                    pos.method_10263() + 0.5, pos.method_10264() + 1.1, pos.method_10260() + 0.5,
                    (random.method_43058() - 0.5) * 0.02, 0.04, (random.method_43058() - 0.5) * 0.02);
        }
    }
}
