/*
 * Starts the mod the way the loader does and checks what it leaves behind: registry entries under
 * the brivilio_gates namespace, the creative tab and its order, the client's render layer and
 * saver model predicate, and the network payload codecs. Two tests run inside a TestHost on a
 * fresh temporary save. The payload round-trip runs before any host is started, and the
 * unregistered payload is sent through a started host's player.
 */
package com.brivilio.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brivilio.gates.network.OpenEditorPayload;
import com.brivilio.gates.registry.ModBlocks;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the loader loads it: its registrations, its client set-up and its payload codecs. */
class ModLoadTest {

    @TempDir
    Path save;

    private static class_2960 id(String path) {
        // Every id the mod registers lives in the brivilio_gates namespace.
        return class_2960.method_60655("brivilio_gates", path);
    }

    @Test
    void registersEverythingUnderItsIdsWithTheTabInOrder() {
        try (TestHost host = TestHost.start(save)) {
            // assertSame checks that the registry holds these very instances, not just equal ones.
            assertSame(ModBlocks.DIMENSION_TELEPORTER, class_7923.field_41175.get(id("dimension_teleporter")));
            assertSame(ModBlocks.DIMENSION_BLOCK, class_7923.field_41175.get(id("dimension_block")));
            assertSame(ModBlocks.DIMENSION_MAKER, class_7923.field_41178.get(id("dimension_maker")));
            assertSame(ModBlocks.DIMENSION_BLOCK_ENTITY, class_7923.field_41181.get(id("dimension_block")));
            assertSame(ModBlocks.DIMENSION_CODE, class_7923.field_49658.get(id("dimension_code")));
            assertSame(ModBlocks.GROUP, class_7923.field_44687.get(id("main")));
            assertNotNull(class_7923.field_41157.get(id("sky_island")));

            // Only the item of each displayed stack is compared, so stack counts and components
            // play no part.
            List<class_1792> tab = ModBlocks.GROUP.getDisplayStacks().stream().map(class_1799::getItem).toList();
            assertEquals(List.of(ModBlocks.DIMENSION_TELEPORTER_ITEM, ModBlocks.DIMENSION_BLOCK_ITEM,
                    ModBlocks.DIMENSION_MAKER, ModBlocks.DIMENSION_SAVER, ModBlocks.DIMENSION_EDITOR), tab);
            assertEquals("Brivilio Gates", ModBlocks.GROUP.getDisplayName().getString());
        }
    }

    @Test
    void clientPutsTheBlockOnTheTranslucentLayerAndMarksAFullSaver() {
        try (TestHost host = TestHost.start(save)) {
            assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.getLayer(ModBlocks.DIMENSION_BLOCK));
            // Looks up the saver's "saved" model predicate registered by the client.
            var predicate = class_5272.get(ModBlocks.DIMENSION_SAVER, id("saved"));
            class_1799 saver = new class_1799(ModBlocks.DIMENSION_SAVER);
            // A saver without a code reads 0.
            assertEquals(0.0F, predicate.call(saver, host.client.field_1687, host.player, 0));
            saver.method_57379(ModBlocks.DIMENSION_CODE, 4321);
            // Any stored code, here 4321, turns the predicate to 1.
            assertEquals(1.0F, predicate.call(saver, host.client.field_1687, host.player, 0));
        }
    }

    @Test
    void payloadsCrossThroughTheirRegisteredCodecOnly() {
        OpenEditorPayload sent = new OpenEditorPayload(new class_2338(-5, 70, 12), 123456, 2, 4, "minecraft:desert");
        // Encoding and decoding through the registered server-to-client codec must give back a
        // payload equal to the one sent, field by field.
        assertEquals(sent, PayloadTypeRegistry.sendServerToClient(sent));

        // A payload type whose id was never registered; sending it must throw
        // IllegalArgumentException rather than going out unencoded.
        record Unregistered() implements class_8710 {
            @Override
            public class_9154<? extends class_8710> method_56479() {
                return new class_9154<Unregistered>(id("never_registered"));
            }
        }
        try (TestHost host = TestHost.start(save)) {
            assertThrows(IllegalArgumentException.class, () -> ServerPlayNetworking.send(host.player, new Unregistered()));
        }
    }
}
