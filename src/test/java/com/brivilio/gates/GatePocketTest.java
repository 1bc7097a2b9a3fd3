/*
 * Drives the gate feature end to end through a TestHost. A teleporter is placed and right-clicked,
 * and the GateScreen it opens is clicked, typed into and rendered at coordinates relative to its
 * panel. The server then handles the resulting GoPayload. Each test checks the player's world,
 * position and facing, the blocks around the arrival, and the pockets and return points kept in
 * GateState. The screen clock moves only through TestHost.advanceClock, so every frame and warp
 * step needs that call first. Restarts swap in a new TestHost on the same save directory, which is
 * how the tests see what persists.
 */
package com.brivilio.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivilio.gates.client.screen.GateScreen;
import com.brivilio.gates.network.GoPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.GateWorlds;
import com.brivilio.gates.world.GateManager;
import com.brivilio.gates.world.GateState;
import com.brivilio.gates.world.PocketStyle;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1972;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_6880;
import net.minecraft.class_7134;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.nucleoid.fantasy.Fantasy;
import xyz.nucleoid.fantasy.RuntimeWorldConfig;

/** Dimension Teleporter pockets: the biome picker, the way in, the way home, restarts and respawns. */
class GatePocketTest {
    /** A teleporter next to the spawn, where the player stands at 0.5, 64, 0.5. */
    private static final class_2338 GATE = new class_2338(2, 64, 0);

    /**
     * JUnit gives each test a fresh directory, so every TestHost.start begins from an empty save;
     * a restart reopens the same one.
     */
    @TempDir
    Path save;

    // ---- driving the screen, with the geometry of GateScreen.method_25426 and drawMainPanel ----

    /** The teleporter set at GATE in the player's world, then right-clicked: the screen the client opens. */
    private static GateScreen openGate(TestHost host) {
        // Placing first means a teleporter stands at GATE in whichever world the player is in. The
        // right-click is what makes the client open the screen, and the test fails if anything
        // other than a GateScreen is open.
        place(host.player.method_51469(), GATE);
        rightClick(host.player, GATE);
        return assertInstanceOf(GateScreen.class, host.client.getCurrentScreen());
    }

    private static void place(class_3218 world, class_2338 pos) {
        world.method_8501(pos, ModBlocks.DIMENSION_TELEPORTER.method_9564());
    }

    /**
     * Left edge of the centred panel. The panel is 320 wide or the screen width less 16, whichever
     * is smaller: width 400 gives (400 - 320) / 2 = 40, and width 300 gives (300 - 284) / 2 = 8.
     */
    private static int px(GateScreen s) {
        return (s.field_22789 - Math.min(320, s.field_22789 - 16)) / 2;
    }

    /**
     * Top edge by the same rule with a 212 cap: height 240 gives (240 - 212) / 2 = 14.
     */
    private static int py(GateScreen s) {
        return (s.field_22790 - Math.min(212, s.field_22790 - 16)) / 2;
    }

    /**
     * x and y are taken relative to the panel's top-left corner, so the clicks below land on the
     * same controls whatever size the screen has; button 0 is the left button.
     */
    private static void click(GateScreen s, int x, int y) {
        s.method_25402(px(s) + x, py(s) + y, 0);
    }

    /**
     * Feeds the text one character event at a time, with no modifiers.
     */
    private static void type(GateScreen s, String text) {
        text.chars().forEach(c -> s.method_25400((char) c, 0));
    }

    /**
     * Key codes as the tests use them: 257 is Enter, 256 Escape and 259 Backspace.
     */
    private static void key(GateScreen s, int key) {
        s.method_25404(key, 0, 0);
    }

    /** One frame 100 ms after the last: what the screen shows, from the selector's title on when it is open. */
    private static List<String> frame(GateScreen s) {
        TestHost.advanceClock(100);
        class_332 ctx = new class_332();
        s.method_25394(ctx, 0, 0, 0);
        List<String> texts = ctx.getDrawnTexts();
        // Matches the exact drawn title. With the selector closed, indexOf gives -1 and the whole
        // list comes back, so fixed indices into the result only hold while the selector is open.
        int selector = texts.indexOf("◆ BIOME SELECTER");
        return selector < 0 ? texts : texts.subList(selector, texts.size());
    }

    /** The warp's 900 ms, then the client tick that sends the GoPayload. */
    private static void warp(TestHost host) {
        // The first test pins this length: at 899 ms the screen stays and no pocket exists, and
        // the payload goes out only once the clock reaches 900 and a tick runs.
        TestHost.advanceClock(900);
        host.client.tick();
    }

    /** Through the picker: the selector, the query, Enter for the top result, Enter to go. */
    private static void go(TestHost host, String query) {
        GateScreen screen = openGate(host);
        // Panel point (20, 130) opens the selector. The query must put the wanted biome at the top
        // of the list, since the first Enter takes whatever is listed first.
        click(screen, 20, 130);
        type(screen, query);
        key(screen, 257);
        key(screen, 257);
        warp(host);
    }

    private static void send(class_2338 pos, String biome) {
        // Sends straight from the client and skips the screen, so the server's checks on gate,
        // distance, world, biome and cooldown can each be hit on their own.
        ClientPlayNetworking.send(new GoPayload(pos, biome));
    }

    private static void rightClick(class_3222 player, class_2338 pos) {
        // Main hand, top face. With GATE this opens the screen in the overworld, and inside a
        // pocket it is the way home.
        player.interactBlock(class_1268.field_5808, pos, class_2350.field_11036);
    }

    /** Where the player is and looks: x, y, z, yaw, pitch. */
    private static List<Number> where(class_3222 player) {
        return List.of(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(),
                player.method_36455());
    }

    private static GateState state(TestHost host) {
        return GateState.get(host.server);
    }

    private static class_2960 mc(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    private static class_2248 blockAt(class_3218 world, int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).getBlock();
    }

    /**
     * Gives null once a world has been unloaded, which the tests use to see that a pocket was
     * removed.
     */
    private static class_3218 world(MinecraftServer server, class_2960 id) {
        return server.method_3847(class_5321.method_29179(class_7924.field_41223, id));
    }

    /** A world of the overworld type opened as another mod would, its generator laying the given floor (none if air). */
    private static class_3218 openWorld(TestHost host, String id, class_2248 surface, int surfaceY) {
        // A flat-floor generator keyed by the given id, with the surface block at surfaceY. Air at
        // -1000 leaves a world with nothing to stand on, which the void and cave worlds below
        // need.
        class_6880<class_5284> floor = new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41243,
                BrivilioGates.id(id)), new class_5284(class_2246.field_10340, surface, surfaceY, Integer.MAX_VALUE));
        // The biome source is built from the single plains entry, so these worlds differ only in
        // their floor.
        class_6880<net.minecraft.class_1959> plains = host.server.method_30611().method_30530(class_7924.field_41236)
                .method_40264(class_1972.field_9451).orElseThrow();
        // Opened through Fantasy as a persistent world with the overworld's dimension type, so the
        // gate code sees a foreign world and not one of its pockets.
        return Fantasy.get(host.server).getOrOpenPersistentWorld(BrivilioGates.id(id), new RuntimeWorldConfig()
                .setDimensionType(class_7134.field_37666).setGenerator(new class_3754(new class_1992(plains), floor)))
                .asWorld();
    }

    @Test
    void pickerFiltersTheBiomesAndAClickedOneGoesOutAfterTheWarp() {
        try (TestHost host = TestHost.start(save)) {
            GateScreen screen = openGate(host);
            click(screen, 20, 130);
            List<String> shown = frame(screen);
            // Unfiltered, the selector shows the 14-of-14 count, its controls, the search prompt
            // and the random entry. After those come the biomes in alphabetical order, each name
            // drawn with its namespace after it.
            assertEquals(List.of("◆ BIOME SELECTER", "14 / 14 biomes", "✕", "»", "search biome…",
                    "✦ RANDOM — どこへ行くかは運次第", "Badlands", "minecraft", "Crimson Forest", "minecraft", "Dark Forest",
                    "minecraft", "Desert", "minecraft", "End Highlands", "minecraft"), shown.subList(0, 16));

            type(screen, "dark");
            shown = frame(screen);
            // The query "dark" leaves one of 14. Index 4 is now the typed text in place of the
            // prompt, and index 6 is the single result.
            assertEquals(List.of("1 / 14 biomes", "dark", "Dark Forest"), List.of(shown.get(1), shown.get(4), shown.get(6)));
            // y 78 = 54 + 16 + 8. Clicking there picks Dark Forest, so the detail view then shows
            // its name and full id.
            click(screen, 20, 54 + 16 + 8);
            shown = frame(screen);
            assertTrue(shown.contains("Dark Forest") && shown.contains("minecraft:dark_forest"), shown.toString());

            // (20, 160) starts the warp; the clock steps below check it takes exactly 900 ms.
            click(screen, 20, 160);
            TestHost.advanceClock(899);
            host.client.tick();
            // At 899 ms nothing has been sent: the same screen is open and no pocket exists.
            assertSame(screen, host.client.getCurrentScreen());
            assertTrue(state(host).pockets.isEmpty());
            TestHost.advanceClock(1);
            host.client.tick();
            assertNull(host.client.getCurrentScreen());
            // No pocket existed before, so the first value is the one just made.
            GateState.PocketInfo pocket = state(host).pockets.values().iterator().next();
            assertEquals(mc("dark_forest"), pocket.biome());
            assertSame(world(host.server, pocket.id()), host.player.method_51469());
        }
    }

    @Test
    void goingThroughOpensAPocketWithTheReturnGateAndRecordsTheWayBack() {
        try (TestHost host = TestHost.start(save)) {
            // A facing other than the default, so the return point can be seen to keep yaw 33 and
            // pitch 12 while the arrival resets them.
            host.player.refreshPositionAndAngles(0.5, 64, 0.5, 33.0F, 12.0F);
            go(host, "plains");

            class_3218 pocket = host.player.method_51469();
            assertTrue(GateWorlds.isGateWorld(pocket), pocket.method_27983().toString());
            // Pockets of this style span y -64 with a height of 384.
            assertEquals(List.of(-64, 384), List.of(pocket.method_31607(), pocket.method_31605()));
            // The ground block is checked under the arrival. The arrival is always (0.5, 64, 0.5)
            // facing yaw -90 and pitch 0, whatever the player faced before.
            assertSame(class_2246.field_10219, blockAt(pocket, 0, 63, 0));
            assertEquals(List.of(0.5, 64.0, 0.5, -90.0F, 0.0F), where(host.player));
            // The return gate sits at the same offset as GATE, two blocks along x from the
            // arrival.
            assertSame(ModBlocks.DIMENSION_TELEPORTER, blockAt(pocket, 2, 64, 0));
            // The first packet of each of these two kinds carries the biome's name and the mod's
            // banner.
            assertEquals("✦ Plains ✦", TestHost.packets(host.player, class_5903.class).get(0).text().getString());
            assertEquals("BRIVILIO GATES", TestHost.packets(host.player, class_5904.class).get(0).text().getString());

            // Pockets are keyed by their world id; the record holds the biome, the style and the
            // UUID of the player who opened it.
            GateState.PocketInfo info = state(host).pockets.get(pocket.method_27983().method_29177());
            assertEquals(List.of(mc("plains"), PocketStyle.OVERWORLD, host.player.method_5667()),
                    List.of(info.biome(), info.style(), info.owner()));
            // The return point is the exact spot and facing from before the trip, in the
            // overworld.
            assertEquals(new GateState.ReturnPoint(mc("overworld"), 0.5, 64, 0.5, 33.0F, 12.0F),
                    state(host).returns.get(host.player.method_5667()));
        }
    }

    @Test
    void theReturnGateHoldsAndTakesThePlayerBackThenThePocketIsDeleted() {
        try (TestHost host = TestHost.start(save)) {
            // A spot off the block centre, so the return is shown to restore the exact x and z.
            host.player.refreshPositionAndAngles(1.5, 64, 0.25, 33.0F, 12.0F);
            go(host, "desert");
            class_3218 pocket = host.player.method_51469();
            // Saving puts the pocket's folder on disk, so its later removal can be checked.
            pocket.save();
            assertTrue(Files.isDirectory(pocket.getDirectory()));
            class_2338 home = new class_2338(2, 64, 0);
            // A breaking delta of 0 means the return gate cannot be mined, while the overworld
            // gate below gives more than 0.
            assertEquals(0.0F, pocket.method_8320(home).calcBlockBreakingDelta(host.player, pocket, home));

            rightClick(host.player, home);
            assertSame(host.server.method_30002(), host.player.method_51469());
            assertEquals(List.of(1.5, 64.0, 0.25, 33.0F, 12.0F), where(host.player));
            assertEquals("You have returned.", TestHost.actionBar(host.player));
            assertTrue(host.server.method_30002().method_8320(GATE).calcBlockBreakingDelta(host.player, pocket, GATE) > 0);
            // Returning does not unload the pocket at once; here it is still the loaded world.
            assertSame(pocket, world(host.server, pocket.method_27983().method_29177()));

            // One server tick carries out the deferred removal: the world is unloaded, its folder
            // deleted and both records cleared.
            host.tick(1);
            assertNull(world(host.server, pocket.method_27983().method_29177()));
            assertFalse(Files.exists(pocket.getDirectory()));
            assertTrue(state(host).pockets.isEmpty() && state(host).returns.isEmpty());
        }
    }

    @Test
    void pocketsAndReturnPointsOutliveARestartAndAnOwnerlessPocketGoes() {
        // This is not try-with-resources because each restart replaces host; the finally closes
        // whichever host is current.
        TestHost host = TestHost.start(save);
        try {
            host.player.refreshPositionAndAngles(0.5, 64, 0.5, 33.0F, 12.0F);
            go(host, "swamp");
            // The id is kept because the world object belongs to the host about to be restarted.
            class_2960 kept = host.player.method_51469().method_27983().method_29177();

            host = host.restart();
            class_3218 pocket = world(host.server, kept);
            // The return gate comes back with the saved pocket.
            assertSame(ModBlocks.DIMENSION_TELEPORTER, blockAt(pocket, 2, 64, 0));
            // the stand-in's join puts the player at the overworld spawn, so back into the pocket first
            host.player.method_14251(pocket, 0.5, 64, 0.5, -90.0F, 0.0F);
            rightClick(host.player, new class_2338(2, 64, 0));
            // The return point saved before the restart still brings the player to the original
            // spot and facing.
            assertEquals(List.of(0.5, 64.0, 0.5, 33.0F, 12.0F), where(host.player));
            host.tick(1);
            // Returning after a restart still removes the pocket on the next tick.
            assertNull(world(host.server, kept));

            // a pocket left by respawning, saved before the tick that would have deleted it
            go(host, "ocean");
            class_2960 ownerless = host.player.method_51469().method_27983().method_29177();
            // Respawning leaves the ocean pocket with nobody to come back through it. Restarting
            // before any tick means its removal has not run yet.
            host.server.method_3760().respawnPlayer(host.player, false);
            host = host.restart();
            class_3218 reopened = world(host.server, ownerless);
            // The ownerless pocket is reopened and still recorded after the restart; the first
            // tick then deletes it and its folder.
            assertTrue(reopened != null && state(host).pockets.containsKey(ownerless));
            host.tick(1);
            assertNull(world(host.server, ownerless));
            assertFalse(Files.exists(reopened.getDirectory()));
            assertTrue(state(host).pockets.isEmpty());
        } finally {
            host.close();
        }
    }

    @Test
    void respawningOutOfAPocketDropsTheReturnPointAndDeletesIt() {
        try (TestHost host = TestHost.start(save)) {
            go(host, "forest");
            class_3218 pocket = host.player.method_51469();
            // respawnPlayer hands back a player object, and the world check is made on that object
            // and not on host.player.
            class_3222 respawned = host.server.method_3760().respawnPlayer(host.player, false);
            assertSame(host.server.method_30002(), respawned.method_51469());
            // The return point is dropped at respawn, before any tick, while the pocket itself
            // waits for the next tick.
            assertTrue(state(host).returns.isEmpty());
            host.tick(1);
            assertNull(world(host.server, pocket.method_27983().method_29177()));
            assertTrue(state(host).pockets.isEmpty());
        }
    }

    @Test
    void pickerMatchesIdsScrollsAndFallsBackToRandomAndEscClosesInTwoSteps() {
        try (TestHost host = TestHost.start(save)) {
            GateScreen screen = openGate(host);
            click(screen, 20, 130);
            frame(screen);
            // One scroll step down; after it, the top row at panel y 62 is Crimson Forest.
            screen.method_25401(0, 0, 0, -1);
            frame(screen);
            click(screen, 20, 54 + 8);
            assertTrue(frame(screen).contains("minecraft:crimson_forest"));

            // Matching uses ids. After minecraft:the_x is typed, Backspace drops the x, and the
            // query left is matched by The End and The Void.
            click(screen, 20, 130);
            type(screen, "minecraft:the_x");
            key(screen, 259);
            List<String> shown = frame(screen);
            assertEquals(List.of("2 / 14 biomes", "minecraft:the_", "The End", "The Void"),
                    List.of(shown.get(1), shown.get(4), shown.get(6), shown.get(8)));
            // Enter takes the top result, The End.
            key(screen, 257);
            assertTrue(frame(screen).contains("minecraft:the_end"));

            // Reopening the selector keeps the last query, so zz is appended and the query becomes
            // minecraft:the_zz.
            click(screen, 20, 130);
            type(screen, "zz");
            assertTrue(frame(screen).contains("No biome matches “minecraft:the_zz”"));
            // With no match, Enter falls back to a random world instead of picking nothing.
            key(screen, 257);
            assertTrue(frame(screen).contains("RANDOM WORLD"));

            click(screen, 20, 130);
            // The first Escape closes only the selector. The second closes the screen without
            // sending anything, so no pocket exists.
            key(screen, 256);
            assertSame(screen, host.client.getCurrentScreen());
            key(screen, 256);
            assertNull(host.client.getCurrentScreen());
            assertTrue(state(host).pockets.isEmpty());

            // Enter straight from the main panel, with the selector never opened, warps to a
            // random biome.
            key(openGate(host), 257);
            warp(host);
            class_2960 biome = state(host).pockets.values().iterator().next().biome();
            // The random pick must be a registered biome and, in this run, not the_void.
            assertTrue(host.server.method_30611().method_30530(class_7924.field_41236).method_10235().contains(biome));
            assertNotEquals(mc("the_void"), biome);
        }
    }

    @Test
    void handleGoRefusesSilentlyExceptForTheCooldownAndAnUnknownBiome() {
        try (TestHost host = TestHost.start(save)) {
            class_3222 player = host.player;
            class_3218 overworld = host.server.method_30002();
            place(overworld, GATE);
            // No teleporter stands at (3, 64, 0), so this request is refused.
            send(new class_2338(3, 64, 0), "minecraft:plains");
            // A position 4096 blocks out. Its chunk, 256, stays unloaded, so the refusal happened
            // without loading it.
            send(new class_2338(4096, 64, 0), "minecraft:plains");
            assertFalse(overworld.isChunkLoaded(256, 0));
            // At x 11.5 the player is 9.5 blocks from GATE, so this request is refused too. The
            // message count below shows that none of these three produced a message.
            player.refreshPositionAndAngles(11.5, 64, 0.5, 0.0F, 0.0F);
            send(GATE, "minecraft:plains");

            // A world whose id begins sky_. Going through from it is refused with a message, and
            // the player stays where they are.
            class_3218 sky = openWorld(host, "sky_123456", class_2246.field_10219, 63);
            place(sky, GATE);
            player.method_14251(sky, 0.5, 64, 0.5, 0.0F, 0.0F);
            rightClick(player, GATE);
            send(GATE, "minecraft:plains");
            assertSame(sky, player.method_51469());
            assertEquals("Gates can't be opened from a sky dimension.", TestHost.actionBar(player));

            player.method_14251(overworld, 0.5, 64, 0.5, 0.0F, 0.0F);
            // The unknown biome is reported here, but the next request is told to recharge. So
            // this refused unknown-biome request is what started the 40-tick cooldown.
            send(GATE, "minecraft:nowhere");
            assertEquals("That biome doesn't exist.", TestHost.actionBar(player));
            send(GATE, "minecraft:plains");
            assertEquals("The gate is still recharging.", TestHost.actionBar(player));
            // 39 ticks later the cooldown still holds. It is checked before the biome, since a bad
            // id gets the recharge message. That makes four messages so far: sky, unknown biome
            // and two recharges.
            host.tick(39);
            send(GATE, "Not An Id");
            assertEquals(4, player.getActionBarMessages().size());
            assertEquals("The gate is still recharging.", TestHost.actionBar(player));
            // The 40th tick ends the cooldown, and the bad id is now reported as an unknown biome.
            host.tick(1);
            send(GATE, "Not An Id");
            assertEquals("That biome doesn't exist.", TestHost.actionBar(player));
            assertSame(overworld, player.method_51469());
            assertTrue(state(host).pockets.isEmpty() && state(host).returns.isEmpty());

            // That report restarted the cooldown, so 40 more ticks pass before a request can go
            // through.
            host.tick(40);
            send(GATE, "minecraft:plains");
            class_3218 pocket = player.method_51469();
            host.tick(40);
            // A second request sent from inside the pocket is refused without a message: the
            // player stays in the same world, there is still one pocket and there are still five
            // messages.
            send(GATE, "minecraft:plains");
            assertSame(pocket, player.method_51469());
            assertEquals(1, state(host).pockets.size());
            assertEquals(5, player.getActionBarMessages().size());
        }
    }

    @Test
    void netherBiomesGiveACavernAndEndBiomesTheShippedEndType() {
        try (TestHost host = TestHost.start(save)) {
            place(host.server.method_30002(), GATE);
            // Sent straight, with no screen. A nether biome's pocket spans y 0 to 256 with a third
            // bound of 128, the player arrives at y 32, and the cavern has a block at y 100 above.
            send(GATE, "minecraft:crimson_forest");
            class_3218 nether = host.player.method_51469();
            assertEquals(List.of(0, 256, 128), List.of(nether.method_31607(), nether.method_31605(), nether.method_32819()));
            assertEquals(List.of(0.5, 32.0, 0.5, -90.0F, 0.0F), where(host.player));
            assertSame(class_2246.field_10515, blockAt(nether, 0, 100, 0));
            assertSame(ModBlocks.DIMENSION_TELEPORTER, blockAt(nether, 2, 32, 0));
            assertEquals(PocketStyle.NETHER, state(host).pockets.get(nether.method_27983().method_29177()).style());
            // Going home through the return gate at (2, 32, 0) puts the player back by GATE for
            // the next request.
            rightClick(host.player, new class_2338(2, 32, 0));

            // 40 ticks let the cooldown run out before the next request.
            host.tick(40);
            send(GATE, "minecraft:end_highlands");
            class_3218 end = host.player.method_51469();
            assertEquals(List.of(0, 256, 256), List.of(end.method_31607(), end.method_31605(), end.method_32819()));
            assertSame(class_2246.field_10471, blockAt(end, 0, 55, 0));
            // The end arrival stands one block above the surface checked at y 55, and the return
            // gate is at that height.
            assertEquals(56.0, host.player.method_23318());
            assertSame(ModBlocks.DIMENSION_TELEPORTER, blockAt(end, 2, 56, 0));
            assertEquals(PocketStyle.END, state(host).pockets.get(end.method_27983().method_29177()).style());
        }
    }

    @Test
    void withNoGroundToStandOnTheArrivalIsA5x5Pad() throws Exception {
        // Every pocket handleGo opens has the flat stand-in ground, so the search is run on worlds without any.
        Method findArrival = GateManager.class.getDeclaredMethod("findArrival", class_3218.class, PocketStyle.class);
        findArrival.setAccessible(true);
        try (TestHost host = TestHost.start(save)) {
            class_3218 voidWorld = openWorld(host, "void", class_2246.field_10124, -1000);
            // With nothing to stand on, the arrival is (0, 64, 0) over a 5x5 pad at y 63. The
            // pad's four corners are one block and the other 21 positions are another.
            assertEquals(new class_2338(0, 64, 0), findArrival.invoke(null, voidWorld, PocketStyle.OVERWORLD));
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    boolean corner = Math.abs(x) == 2 && Math.abs(z) == 2;
                    assertSame(corner ? class_2246.field_27159 : class_2246.field_28892, blockAt(voidWorld, x, 63, z));
                }
            }

            // A floor at y 40 of a block the finder does not stand on. The arrival is at 41, the
            // block under it is replaced, and (4, 40, 0), outside the 5x5 pad, keeps the floor.
            class_3218 magma = openWorld(host, "magma", class_2246.field_10092, 40);
            assertEquals(new class_2338(0, 41, 0), findArrival.invoke(null, magma, PocketStyle.OVERWORLD));
            assertSame(class_2246.field_28892, blockAt(magma, 0, 40, 0));
            assertSame(class_2246.field_10092, blockAt(magma, 4, 40, 0));

            class_3218 cave = openWorld(host, "cave", class_2246.field_10124, -1000);
            // The NETHER style with no ground gives an arrival at y 70 over a pad at 69.
            assertEquals(new class_2338(0, 70, 0), findArrival.invoke(null, cave, PocketStyle.NETHER));
            assertSame(class_2246.field_28892, blockAt(cave, 0, 69, 0));
        }
    }

    @Test
    void withoutAUsableReturnPointTheWayHomeIsTheOverworldSpawn() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = host.server.method_30002();
            // A spawn away from the origin, so falling back to it can be told apart from staying
            // put.
            overworld.setSpawnPos(new class_2338(10, 64, -7));
            place(overworld, GATE);
            send(GATE, "minecraft:plains");
            state(host).returns.clear(); // the return point lost
            // The facing set here survives the trip home; only the position comes from the spawn,
            // centred as 10.5 and -6.5.
            host.player.refreshPositionAndAngles(0.5, 64, 0.5, 45.0F, 5.0F);
            rightClick(host.player, GATE);
            assertSame(overworld, host.player.method_51469());
            assertEquals(List.of(10.5, 64.0, -6.5, 45.0F, 5.0F), where(host.player));
            assertEquals("You have returned.", TestHost.actionBar(host.player));

            // gone through from another mod's world that has since been deleted
            class_3218 arena = openWorld(host, "arena", class_2246.field_10219, 63);
            place(arena, GATE);
            host.player.method_14251(arena, 0.5, 64, 0.5, 0.0F, 0.0F);
            host.tick(40);
            send(GATE, "minecraft:plains");
            assertTrue(GateWorlds.isGateWorld(host.player.method_51469()));
            // Deleting the world the return point names makes that point unusable, so the player
            // again lands at the spawn's x and z.
            Fantasy.get(host.server).getOrOpenPersistentWorld(BrivilioGates.id("arena"), new RuntimeWorldConfig()).delete();
            rightClick(host.player, GATE);
            assertSame(overworld, host.player.method_51469());
            assertEquals(List.of(10.5, -6.5), List.of(host.player.method_23317(), host.player.method_23321()));
            // The pocket is still removed on the next tick.
            host.tick(1);
            assertTrue(state(host).pockets.isEmpty());
        }
    }
}
