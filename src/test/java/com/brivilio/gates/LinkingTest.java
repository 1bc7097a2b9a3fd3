/*
 * Exercises the dimension-block items the way a player does: set the held stack, sneak or not, and
 * call interactBlock. Each test then reads every block's code, its LINKED state and the action-bar
 * text. Blocks sharing a face form one region, a block touching only at an edge is not part of it,
 * and one link reaches at most 1024 blocks. Codes are shown zero-padded to six digits as two
 * groups of three, and -1 marks an unlinked block. The editor's and teleporter's screens are
 * checked by rendering them once and reading the drawn texts and colours.
 */
package com.brivilio.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivilio.gates.block.DimensionBlock;
import com.brivilio.gates.block.DimensionBlockEntity;
import com.brivilio.gates.client.screen.EditorScreen;
import com.brivilio.gates.client.screen.GateScreen;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.Names;
import com.brivilio.gates.world.SkyManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placing dimension blocks and linking their regions with the maker, the saver and the editor, as a player does. */
class LinkingTest {

    private static final class_1268 MAIN = class_1268.field_5808;
    private static final class_2350 UP = class_2350.field_11036;

    /**
     * A fresh save directory for each test; a restart reopens the same one.
     */
    @TempDir
    Path save;

    /** A flat sheet of dimension blocks at height 100, x 0..w-1 and z 0..d-1, unlinked. */
    private static List<class_2338> sheet(class_3218 world, int w, int d) {
        // Filled x-major, so a block's index is x * d + z. In a 3x2 sheet index 4 is (2, 100, 0);
        // in a 2x2 sheet index 3 is (1, 100, 1).
        List<class_2338> sheet = new ArrayList<>();
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < d; z++) {
                class_2338 pos = new class_2338(x, 100, z);
                world.method_8501(pos, ModBlocks.DIMENSION_BLOCK.method_9564());
                sheet.add(pos);
            }
        }
        return sheet;
    }

    private static int code(class_3218 world, class_2338 pos) {
        // The cast needs a dimension block at pos. The code is -1 for a block never linked or
        // since unlinked.
        return ((DimensionBlockEntity) world.method_8321(pos)).getCode();
    }

    private static boolean linked(class_3218 world, class_2338 pos) {
        // The LINKED property of the block state, checked alongside the entity's code throughout.
        return world.method_8320(pos).method_11654(DimensionBlock.LINKED);
    }

    private static class_1799 holding(TestHost host, class_1935 item, Integer code) {
        class_1799 stack = new class_1799(item);
        // A null code leaves the stack without the DIMENSION_CODE component, which the tests treat
        // as a blank tool.
        if (code != null) {
            stack.method_57379(ModBlocks.DIMENSION_CODE, code);
        }
        host.player.setStackInHand(MAIN, stack);
        return stack;
    }

    private static List<String> tooltip(class_1799 stack) {
        return stack.getTooltip().stream().map(class_2561::getString).toList();
    }

    private static class_332 render(TestHost host) {
        class_332 ctx = new class_332();
        host.client.getCurrentScreen().method_25394(ctx, 0, 0, 0.0F);
        return ctx;
    }

    @Test
    void placedPanesLieAgainstTheClickedFaceOrFollowThePaneClicked() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            // Top of the column at (3, 3); the ground clicked is the block just below that height.
            int top = world.method_8624(class_2902.class_2903.field_13203, 3, 3);
            class_2338 ground = new class_2338(3, top - 1, 3);
            host.player.setStackInHand(MAIN, new class_1799(ModBlocks.DIMENSION_BLOCK_ITEM));

            host.player.interactBlock(MAIN, ground, UP);
            class_2338 first = ground.method_10084();
            // A pane placed on a top face takes this axis. The next two placements show the axis
            // following instead a clicked side face, or the pane that was clicked.
            assertEquals(class_2350.class_2351.field_11052, world.method_8320(first).method_11654(DimensionBlock.AXIS));
            // Against the north face of another block (sneaking, so the teleporter does not open): thin along z.
            host.player.setStackInHand(MAIN, new class_1799(ModBlocks.DIMENSION_TELEPORTER_ITEM));
            // A teleporter on the ground at (6, top, 3) gives a north face to place against. Two
            // panes go in hand for the two placements that follow.
            host.player.interactBlock(MAIN, new class_2338(6, top - 1, 3), UP);
            host.player.setStackInHand(MAIN, new class_1799(ModBlocks.DIMENSION_BLOCK_ITEM, 2));
            host.player.setSneaking(true);
            host.player.interactBlock(MAIN, new class_2338(6, top, 3), class_2350.field_11043);
            // The north neighbour is z - 1, so the pane lands at (6, top, 2).
            class_2338 second = new class_2338(6, top, 2);
            assertEquals(class_2350.class_2351.field_11051, world.method_8320(second).method_11654(DimensionBlock.AXIS));
            // Against that pane's west face: the new pane copies its axis instead of the face's.
            host.player.interactBlock(MAIN, second, class_2350.field_11039);
            // West is x - 1, so the new pane is at (5, top, 2).
            class_2338 third = second.method_10093(class_2350.field_11039);
            assertEquals(class_2350.class_2351.field_11051, world.method_8320(third).method_11654(DimensionBlock.AXIS));

            for (class_2338 pos : List.of(first, second, third)) {
                // Placed panes start with code -1 and unlinked.
                assertEquals(-1, code(world, pos));
                assertFalse(linked(world, pos));
            }
        }
    }

    @Test
    void makerLinksTheConnectedRegionAndSneakingUnlinksIt() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            List<class_2338> region = sheet(world, 3, 2);
            // Touching the region only at an edge, so not part of it.
            class_2338 apart = new class_2338(3, 101, 0);
            world.method_8501(apart, ModBlocks.DIMENSION_BLOCK.method_9564());
            // A maker carrying code 123456, shown below as 123-456.
            holding(host, ModBlocks.DIMENSION_MAKER, 123456);

            host.player.interactBlock(MAIN, region.get(0), UP);
            // 6 = 3 x 2; the block at (3, 101, 0) is not counted.
            assertEquals("Linked 6 blocks to dimension 123-456.", TestHost.actionBar(host.player));
            for (class_2338 pos : region) {
                assertEquals(123456, code(world, pos));
                assertTrue(linked(world, pos));
            }
            // The edge-touching block keeps -1 while all six in the region take the code.
            assertEquals(-1, code(world, apart));

            host.player.setSneaking(true);
            // Sneaking on any block of the region, here (2, 100, 0), unlinks all six.
            host.player.interactBlock(MAIN, region.get(4), UP);
            assertEquals("Unlinked 6 blocks.", TestHost.actionBar(host.player));
            for (class_2338 pos : region) {
                assertEquals(-1, code(world, pos));
                assertFalse(linked(world, pos));
            }
        }
    }

    @Test
    void blankMakerLinksNothingButStillUnlinksWhenSneaking() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            List<class_2338> region = sheet(world, 2, 1);
            // link spreads through the connected pair, which is why the second block reads as
            // linked below although only the first was named.
            DimensionBlock.link(world, region.get(0), 4242);
            holding(host, ModBlocks.DIMENSION_MAKER, null);

            host.player.interactBlock(MAIN, region.get(1), UP);
            // A maker with no code refuses to link and leaves the earlier link as it was.
            assertEquals("Set a code on the Dimension Maker first.", TestHost.actionBar(host.player));
            assertEquals(4242, code(world, region.get(0)));
            assertTrue(linked(world, region.get(1)));

            host.player.setSneaking(true);
            host.player.interactBlock(MAIN, region.get(1), UP);
            // Sneaking with the blank maker still clears both blocks.
            assertEquals("Unlinked 2 blocks.", TestHost.actionBar(host.player));
            assertEquals(-1, code(world, region.get(0)));
        }
    }

    @Test
    void aRegionOverTheLimitIsLinkedOnlyUpTo1024Blocks() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            // 33 x 32 = 1056 connected blocks, 32 over the cap.
            List<class_2338> region = sheet(world, 33, 32);
            holding(host, ModBlocks.DIMENSION_MAKER, 7);

            host.player.interactBlock(MAIN, region.get(0), UP);
            // Code 7 is zero-padded to 000-007.
            assertEquals("Linked 1024 blocks to dimension 000-007.", TestHost.actionBar(host.player));
            assertEquals(1024, region.stream().filter(pos -> code(world, pos) == 7 && linked(world, pos)).count());
            // Exactly 1024 take the code; the other 32 keep -1 and stay unlinked.
            assertEquals(32, region.stream().filter(pos -> code(world, pos) == -1 && !linked(world, pos)).count());
        }
    }

    @Test
    void saverLinksToItsCodeAndABlankSaverUnlinks() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            List<class_2338> region = sheet(world, 2, 2);
            class_1799 saver = holding(host, ModBlocks.DIMENSION_SAVER, 654321);
            // A saver with a code glints, and the first line of its tooltip shows the code as
            // 654-321.
            assertTrue(saver.hasGlint());
            assertEquals("SAVED  654-321", tooltip(saver).get(0));

            // A plain click with a coded saver links the whole 2x2 region to its code.
            host.player.interactBlock(MAIN, region.get(3), UP);
            assertEquals("Linked 4 blocks to dimension 654-321.", TestHost.actionBar(host.player));
            assertTrue(region.stream().allMatch(pos -> code(world, pos) == 654321 && linked(world, pos)));

            // Without a code the saver has no glint, shows underscores in its tooltip, and unlinks
            // on a plain click instead of linking.
            class_1799 blank = holding(host, ModBlocks.DIMENSION_SAVER, null);
            assertFalse(blank.hasGlint());
            assertEquals("SAVED  ___-___", tooltip(blank).get(0));
            host.player.interactBlock(MAIN, region.get(0), UP);
            assertEquals("Unlinked 4 blocks.", TestHost.actionBar(host.player));
            assertTrue(region.stream().allMatch(pos -> code(world, pos) == -1 && !linked(world, pos)));
        }
    }

    @Test
    void editorRefusesAnUnlinkedBlockAndOpensTheIslandsSettingsOnALinkedOne() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            class_2338 pos = sheet(world, 1, 1).get(0);
            holding(host, ModBlocks.DIMENSION_EDITOR, null);

            // On an unlinked block the editor only reports and opens no screen.
            host.player.interactBlock(MAIN, pos, UP);
            assertEquals("This dimension block isn't linked to a code.", TestHost.actionBar(host.player));
            assertNull(host.client.getCurrentScreen());

            DimensionBlock.link(world, pos, 123456);
            host.player.interactBlock(MAIN, pos, UP);
            assertInstanceOf(EditorScreen.class, host.client.getCurrentScreen());
            // The island's stored settings are read on the server side, to compare with what the
            // screen draws.
            SkyManager.IslandSettings island = SkyManager.settingsOf(host.server, 123456);
            class_332 ctx = render(host);
            List<String> texts = ctx.getDrawnTexts();
            assertTrue(texts.contains("\u2726  123-456  \u2726"), texts::toString);
            // The biome line shows the prettified path of the island's biome key.
            String biome = island.biome().method_40230().orElseThrow().method_29177().method_12832();
            assertTrue(texts.contains("\u25C6  " + Names.prettify(biome)), texts::toString);
            // The chips drawn selected (dark text) are the island's weather and time.
            List<String> selected = new ArrayList<>();
            for (int i = 0; i < texts.size(); i++) {
                // Texts and colours are recorded in parallel, so the same index pairs a text with
                // its colour; 0x140A2A marks a selected chip.
                if (ctx.getDrawnColors().get(i) == 0x140A2A) selected.add(texts.get(i));
            }
            // weather indexes the three weather labels, and time indexes the chips drawn after the
            // TIME label. The first two selected texts must be exactly these, weather first.
            assertEquals(List.of(List.of("\u2600 CLEAR", "\u2602 RAIN", "\u26A1 THUNDER").get(island.weather()),
                    texts.get(texts.indexOf("TIME") + 1 + island.time())), selected.subList(0, 2));
        }
    }

    @Test
    void teleporterInTheOverworldOpensTheGateScreen() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 world = host.player.method_51469();
            class_2338 pos = new class_2338(2, 100, 2);
            world.method_8501(pos, ModBlocks.DIMENSION_TELEPORTER.method_9564());
            // An empty hand, so the click goes to the teleporter and not to an item's use.
            host.player.setStackInHand(MAIN, class_1799.EMPTY);

            host.player.interactBlock(MAIN, pos, UP);
            assertInstanceOf(GateScreen.class, host.client.getCurrentScreen());
            // RANDOM WORLD in the first render shows the main panel is up, not the selector.
            assertTrue(render(host).getDrawnTexts().contains("RANDOM WORLD"));
        }
    }

    @Test
    void linksSurviveARestart() {
        try (TestHost host = TestHost.start(save)) {
            List<class_2338> region = sheet(host.player.method_51469(), 2, 2);
            holding(host, ModBlocks.DIMENSION_MAKER, 24680);
            host.player.interactBlock(MAIN, region.get(0), UP);
            // The nested try closes the restarted host before the outer one.
            try (TestHost again = host.restart()) {
                class_3218 reloaded = again.player.method_51469();
                for (class_2338 pos : region) {
                    // Both the code and the LINKED state come back from the save.
                    assertEquals(24680, code(reloaded, pos));
                    assertTrue(linked(reloaded, pos));
                }
            }
        }
    }
}
