/*
 * Plays through sky islands as a player meets them and checks the state behind them. Touching a
 * linked dimension block opens the island for its code and an unlinked one opens a random island;
 * the return portal sends the player home. The saver keeps the island it stands in, and the
 * editor's settings are stored and applied to that island. Island and traveller records in
 * SkyState survive a restart, and empty, unkept islands are unloaded and their folders deleted.
 * The last test opens islands straight from SkyIslandChunkGenerator and compares its height
 * queries, column samples and codec output with the blocks it builds.
 */
package com.brivilio.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivilio.gates.block.DimensionBlock;
import com.brivilio.gates.client.screen.EditorScreen;
import com.brivilio.gates.network.ApplyEditPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;
import com.brivilio.gates.world.SkyIslandChunkGenerator;
import com.brivilio.gates.world.SkyManager;
import com.brivilio.gates.world.SkyState;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2902.class_2903;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4966;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_7134;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.nucleoid.fantasy.Fantasy;
import xyz.nucleoid.fantasy.RuntimeWorldConfig;

/** Sky islands as a player meets them (touching dimension blocks, saver, editor, restart) and their generator. */
class SkyIslandTest {
    @TempDir
    Path save;

    static class_2960 id(String path) {
        return class_2960.method_60655("brivilio_gates", path);
    }

    static class_3218 here(TestHost host) {
        // The world the player is in right now, which changes after each trip.
        return host.player.method_51469();
    }

    static class_2338 feet(TestHost host) {
        return host.player.method_24515();
    }

    static String bar(TestHost host) {
        return TestHost.actionBar(host.player);
    }

    /**
     * Looks a world up by its key on the server, giving null once that island has been unloaded;
     * tests use this to see whether an island is still open.
     */
    static class_3218 loaded(TestHost host, class_3218 world) {
        return host.server.method_3847(world.method_27983());
    }

    static SkyState sky(TestHost host) {
        // The server-wide record of islands and travellers that the assertions inspect.
        return SkyState.get(host.server);
    }

    /** A dimension block at pos, linked to code (-1 leaves it unlinked). */
    static void place(class_3218 world, class_2338 pos, int code) {
        // The block is set before it is linked, so link() finds a dimension block at pos.
        world.method_8501(pos, ModBlocks.DIMENSION_BLOCK.method_9564());
        DimensionBlock.link(world, pos, code);
    }

    /** The player steps with its feet into pos and the server ticks once. */
    static void stepInto(TestHost host, class_2338 pos) {
        // Adding 0.5 puts the player at the block's centre so the feet fall inside pos, not on a
        // border.
        host.player.refreshPositionAndAngles(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        // One tick is what lets the server notice the touch.
        host.tick(1);
    }

    /** The blocks of a kind in the island's loaded chunks (placing the portal loaded its chunk). */
    static List<class_2338> find(class_3218 island, class_2248 block) {
        // Scans x and z from -96 to 95 and y from 40 to 119, in that order, so results are sorted
        // by x, then z, then y.
        List<class_2338> found = new ArrayList<>();
        for (int x = -96; x < 96; x++) {
            for (int z = -96; z < 96; z++) {
                // The chunk test sits in the y loop's condition, so columns in unloaded chunks are
                // skipped without reading them, which would load them.
                for (int y = 40; y < 120 && island.isChunkLoaded(x >> 4, z >> 4); y++) {
                    if (island.method_8320(new class_2338(x, y, z)).method_27852(block)) {
                        found.add(new class_2338(x, y, z));
                    }
                }
            }
        }
        return found;
    }

    static class_2338 portal(class_3218 island) {
        // Takes the first block found, the one with the lowest x; any portal block will do for
        // stepping home.
        return find(island, ModBlocks.DIMENSION_BLOCK).get(0);
    }

    @Test
    void touchingALinkedBlockOpensThatIslandWithItsPortalTitleTimeAndWeather() {
        try (TestHost host = TestHost.start(save)) {
            // Placing the block under the player's feet means the next tick counts as a touch.
            place(here(host), feet(host), 123456);
            host.tick(1);

            class_3218 island = here(host);
            // The island's world id carries the code as six digits after "sky_".
            assertEquals(id("sky_123456"), island.method_27983().method_29177());
            class_2338 at = feet(host);
            // Arrival is within 48 blocks of the centre on both axes.
            assertTrue(Math.abs(at.method_10263()) <= 48 && Math.abs(at.method_10260()) <= 48, at::toString);
            // The player stands exactly at the generator's surface height for that column.
            assertEquals(island.getChunkGenerator().method_16397(at.method_10263(), at.method_10260(),
                    class_2903.field_13203, island, new class_7138()), at.method_10264());
            List<class_2338> portal = find(island, ModBlocks.DIMENSION_BLOCK);
            // Six dimension blocks make the island's return portal, each 38 to 87 blocks from the
            // centre horizontally.
            assertEquals(6, portal.size());
            assertTrue(portal.stream().mapToDouble(pos -> Math.hypot(pos.method_10263(), pos.method_10260()))
                    .allMatch(out -> out >= 38 && out <= 87), portal::toString);
            // Fixed counts of two other block kinds placed with the island.
            assertEquals(4, find(island, class_2246.field_22423).size());
            assertEquals(10, find(island, class_2246.field_10540).size());

            List<class_5903> titles = TestHost.packets(host.player, class_5903.class);
            // Checks only the last title packet, the one that announces the island's code.
            assertEquals("✦ 123-456 ✦", titles.get(titles.size() - 1).text().getString());
            SkyManager.IslandSettings settings = SkyManager.settingsOf(host.server, 123456);
            // settings.time() indexes this table, so time 1 gives 6000 and time 4 gives 23200.
            assertEquals(new long[] {1000, 6000, 12600, 18000, 23200}[settings.time()], island.method_8532());
            // Rain falls for any weather but clear; thunder only for THUNDER.
            assertEquals(settings.weather() != SkyManager.WEATHER_CLEAR, island.method_8419());
            assertEquals(settings.weather() == SkyManager.WEATHER_THUNDER, island.method_8546());
            // An island reached through a linked block is kept.
            assertTrue(sky(host).islands.get(123456).kept);
        }
    }

    @Test
    void theReturnPortalTakesThePlayerHomeAndTheEmptiedRandomIslandIsDeleted() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = here(host);
            class_2338 spawn = feet(host);
            // Code -1 leaves the block unlinked, so touching it opens a random island.
            place(overworld, spawn.method_10089(3), -1);
            stepInto(host, spawn.method_10089(3));

            class_3218 random = here(host);
            int code = SkyManager.codeOf(random);
            // A random island is not kept until something saves it.
            assertFalse(sky(host).islands.get(code).kept);
            random.method_8501(feet(host).method_10086(3), ModBlocks.DIMENSION_TELEPORTER.method_9564());
            host.player.interactBlock(class_1268.field_5808, feet(host).method_10086(3), class_2350.field_11033);
            // A teleporter inside a sky island refuses to open and says so on the action bar.
            assertEquals("Gates can't be opened from a sky dimension.", bar(host));

            // Forty ticks pass first so the return portal isn't ignored for coming too soon after
            // the trip.
            host.tick(40);
            stepInto(host, portal(random));
            assertSame(overworld, here(host));
            // The player lands on the exact block they left from.
            assertEquals(spawn, feet(host));
            assertEquals("You have returned.", bar(host));
            // Reaching home removes the traveller record.
            assertNull(sky(host).travelers.get(host.player.method_5667()));
            // Deletion waits for a tick: after it the island is unloaded, its folder is gone and
            // its record removed.
            host.tick(1);
            assertNull(loaded(host, random));
            assertFalse(Files.exists(random.getDirectory()));
            assertNull(sky(host).islands.get(code));
        }
    }

    @Test
    void theSaverCapturesTheIslandItStandsInOnlyOnceAndKeepsIt() {
        try (TestHost host = TestHost.start(save)) {
            host.player.setStackInHand(class_1268.field_5808, TestHost.stack(ModBlocks.DIMENSION_SAVER));
            // Used outside a sky island, the saver only prints a hint and stores nothing.
            host.player.interactItem(class_1268.field_5808);
            assertEquals("Stand in a sky dimension to save it.", bar(host));

            place(here(host), feet(host), -1);
            host.tick(1);
            class_3218 island = here(host);
            int code = SkyManager.codeOf(island);
            host.player.interactItem(class_1268.field_5808);
            String shown = DimensionCodes.format(code);
            assertEquals("Saved dimension " + shown + ".", bar(host));
            // The island's code is written onto the saver in hand.
            assertEquals(code, host.player.method_6047().method_57824(ModBlocks.DIMENSION_CODE));
            // Saving also marks the island kept, so leaving it will not delete it.
            assertTrue(sky(host).islands.get(code).kept);

            // A second use keeps the first code and only says it is already held.
            host.player.interactItem(class_1268.field_5808);
            assertEquals("This saver already holds dimension " + shown + ".", bar(host));
            assertEquals(code, host.player.method_6047().method_57824(ModBlocks.DIMENSION_CODE));
        }
    }

    /** Clicks the editor screen at a point of its 427 by 240 window (the panel is 310 by 222 at 58, 9). */
    static void click(TestHost host, int x, int y) {
        // Clicks whatever screen is open now; the coordinates used by the editor test are points
        // of that 427 by 240 window.
        host.client.getCurrentScreen().method_25402(x, y, 0);
    }

    @Test
    void theEditorsChipsAndBiomeListApplyAndANewBiomeRegeneratesTheEmptyIsland() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = here(host);
            class_2338 gate = feet(host).method_10089(2);
            place(overworld, gate, 424242);
            // The first visit creates island 424242 and returning home leaves it empty, which lets
            // a biome change rebuild it.
            stepInto(host, gate);
            class_3218 first = here(host);
            host.tick(40);
            stepInto(host, portal(first));
            assertSame(overworld, here(host));

            host.player.setStackInHand(class_1268.field_5808, TestHost.stack(ModBlocks.DIMENSION_EDITOR));
            // Using the editor on the linked gate block opens the editor screen for that gate's
            // island.
            host.player.interactBlock(class_1268.field_5808, gate, class_2350.field_11036);
            EditorScreen screen = assertInstanceOf(EditorScreen.class, host.client.getCurrentScreen());
            click(host, 300, 70); // THUNDER
            click(host, 280, 105); // DAWN
            click(host, 150, 145); // the biome chip opens the list
            "desert".chars().forEach(c -> screen.method_25400((char) c, 0));
            screen.method_25404(257, 0, 0); // Enter takes the first match
            click(host, 200, 190); // APPLY
            assertNull(host.client.getCurrentScreen());

            assertEquals("Dimension 424-242 updated.", bar(host));
            SkyState.IslandInfo info = sky(host).islands.get(424242);
            // The stored settings, in order: kept, weather 2 (THUNDER), time 4 (DAWN), the chosen
            // biome and generation 1; the generation went up because the biome changed.
            assertEquals(List.of(true, 2, 4, "minecraft:desert", 1),
                    List.of(info.kept, info.weather, info.time, info.biome, info.generation));
            // The empty island built with the old biome is unloaded and its folder deleted.
            assertNull(loaded(host, first));
            assertFalse(Files.exists(first.getDirectory()));

            host.tick(40);
            stepInto(host, gate);
            class_3218 island = here(host);
            // The next visit opens a fresh world whose id ends in the generation number, "_1".
            assertEquals(id("sky_424242_1"), island.method_27983().method_29177());
            // The rebuilt island stands on the desert's top block, the same block the generator
            // test finds at a desert island's centre.
            assertSame(class_2246.field_10102, island.method_8320(feet(host).method_10074()).getBlock());
            assertEquals(6, find(island, ModBlocks.DIMENSION_BLOCK).size());
            // Time index 4 gives 23200 and THUNDER brings thunder.
            assertEquals(23200L, island.method_8532());
            assertTrue(island.method_8546());
        }
    }

    @Test
    void islandsAndTravellersOutliveARestartAndTheEmptyUnkeptIslandIsSweptAtStart() {
        // No try-with-resources here: this first host is ended by restart(), and the restarted
        // host is closed instead.
        TestHost host = TestHost.start(save);
        class_3218 overworld = here(host);
        // Steve stays in a random island; Alex and Sam die in a random and a linked one.
        class_3222[] players = {host.player, host.server.method_3760().join("Alex"), host.server.method_3760().join("Sam")};
        for (int i = 0; i < 3; i++) {
            // Players 0 and 1 stand on unlinked blocks at x 0 and 10, so each opens its own random
            // island; player 2 stands on the block linked to 818181 at x 20.
            place(overworld, new class_2338(10 * i, 64, 0), i < 2 ? -1 : 818181);
            players[i].refreshPositionAndAngles(10 * i + 0.5, 64, 0.5, 0, 0);
        }
        // One tick sends all three players to their islands.
        host.tick(1);
        class_3218 occupied = here(host), left = players[1].method_51469(), kept = players[2].method_51469();
        class_2338 mark = feet(host).method_10086(5);
        // A block set five above Steve is used to check that the island's land was saved and
        // reloaded.
        occupied.method_8501(mark, class_2246.field_10540.method_9564());
        // Respawning takes Alex and Sam home, which empties Alex's random island and the kept
        // 818181.
        host.server.method_3760().respawnPlayer(players[1], false);
        host.server.method_3760().respawnPlayer(players[2], false);

        try (TestHost again = host.restart()) {
            int code = SkyManager.codeOf(occupied), gone = SkyManager.codeOf(left);
            SkyState state = SkyState.get(again.server);
            // Right after the restart the emptied random island is still on record; the sweep only
            // runs on the first tick.
            assertNotNull(state.islands.get(gone));
            SkyState.Traveler steve = state.travelers.get(again.player.method_5667());
            // Steve's traveller record, with his current island and home dimension, outlives the
            // restart.
            assertEquals(code, steve.current);
            assertEquals(overworld.method_27983().method_29177(), steve.home.dimension());
            class_3218 reopened = loaded(again, occupied);
            assertSame(class_2246.field_10540, reopened.method_8320(mark).getBlock());
            // Steve's random island is still unkept and the linked one still kept.
            assertEquals(List.of(false, true), List.of(state.islands.get(code).kept, state.islands.get(818181).kept));

            again.tick(1);
            // The first tick sweeps the empty, unkept island: it is unloaded, its folder deleted
            // and its record removed.
            assertNull(loaded(again, left));
            assertFalse(Files.exists(left.getDirectory()));
            assertNull(state.islands.get(gone));
            // Steve's island is not reopened, because he still occupies it.
            assertSame(reopened, loaded(again, occupied));
            // The kept island stays loaded though nobody is in it.
            assertNotNull(loaded(again, kept));
        }
    }

    @Test
    void settingsOfDrawsStableDefaultsFromTheCodeAndTakesOnlyValidOverrides() {
        try (TestHost host = TestHost.start(save)) {
            Set<Object> biomes = new HashSet<>(), weathers = new HashSet<>(), times = new HashSet<>();
            // Codes 0 to 299 are enough to reach every default the draw can give.
            for (int code = 0; code < 300; code++) {
                SkyManager.IslandSettings settings = SkyManager.settingsOf(host.server, code);
                biomes.add(settings.biome().method_40230().orElseThrow().method_29177().method_12832());
                weathers.add(settings.weather());
                times.add(settings.time());
            }
            // The drawn biomes cover 13 values, and the_void is never one of them.
            assertEquals(13, biomes.size());
            assertFalse(biomes.contains("the_void"));
            assertEquals(List.of(Set.of(0, 1, 2), Set.of(0, 1, 2, 3, 4)), List.of(weathers, times));

            // Calls settingsOf again each time, so every get() sees the current state of info.
            Supplier<SkyManager.IslandSettings> now = () -> SkyManager.settingsOf(host.server, 4242);
            SkyManager.IslandSettings drawn = now.get();
            SkyState.IslandInfo info = new SkyState.IslandInfo();
            // An IslandInfo with no overrides changes nothing: settings still come from the code
            // alone.
            sky(host).islands.put(4242, info);
            assertEquals(drawn, now.get());
            info.biome = "minecraft:desert";
            info.weather = 0;
            // Time 5 is accepted as an override, although the drawn defaults only reach 4.
            info.time = 5;
            SkyManager.IslandSettings edited = now.get();
            assertEquals(List.of("minecraft:desert", 0, 5), List.of(
                    edited.biome().method_40230().orElseThrow().method_29177().toString(), edited.weather(), edited.time()));
            info.biome = "minecraft:nowhere";
            info.weather = 3;
            info.time = 6;
            // Each field falls back alone: an unknown biome id, weather 3 and time 6 are all
            // rejected, so the settings match the drawn ones again.
            assertEquals(drawn, now.get());
            // A string that is not a valid id is rejected too, rather than throwing.
            info.biome = "Not An Id";
            assertEquals(drawn, now.get());
        }
    }

    @Test
    void aTouchFiresOncePerContactAndNotWithinFortyTicksOfATrip() {
        try (TestHost host = TestHost.start(save)) {
            place(here(host), feet(host), 111111);
            host.tick(1);
            class_3218 first = here(host);
            class_2338 start = feet(host), gate = start.method_10089(2);
            place(first, gate, 222222);
            // Tick 38 plus the one in stepInto puts the touch 39 ticks after the trip, inside the
            // 40-tick wait.
            host.tick(38);
            stepInto(host, gate); // 39 ticks after the trip
            assertSame(first, here(host));
            // Staying in the block past the wait still fires nothing, since the touch already
            // happened.
            host.tick(40); // standing in it is one touch
            assertSame(first, here(host));
            stepInto(host, start);
            host.tick(1);
            stepInto(host, gate); // back after 3 ticks: still the same touch
            assertSame(first, here(host));
            stepInto(host, start);
            // Away for four ticks this time, so stepping back in is a new touch and the trip
            // fires.
            host.tick(3);
            stepInto(host, gate);
            // Hopping from one island into another island's code opens the second island directly.
            assertEquals(id("sky_222222"), here(host).method_27983().method_29177());
        }
    }

    @Test
    void applyEditActsOnlyForAnEditorNearADimensionBlockAndSparesTheLandOfAnOccupiedIsland() {
        try (TestHost host = TestHost.start(save)) {
            place(here(host), feet(host), 515151);
            host.tick(1);
            class_3218 island = here(host);
            // near is 3 blocks east of the player and far is 10.
            class_2338 near = feet(host).method_10089(3), far = near.method_10089(7);
            place(island, near, 515151);
            place(island, far, 515151);
            ApplyEditPayload edit = new ApplyEditPayload(near, 1, 5, "minecraft:mushroom_fields");
            // Sent with no editor in either hand, so the server ignores it.
            ClientPlayNetworking.send(edit);
            // The editor works from the off hand too.
            host.player.setStackInHand(class_1268.field_5810, TestHost.stack(ModBlocks.DIMENSION_EDITOR));
            // Each of the next three edits misses: the block above near is not a dimension block,
            // far is out of range and the last target lies in an unloaded chunk.
            ClientPlayNetworking.send(new ApplyEditPayload(near.method_10084(), 1, 5, ""));
            ClientPlayNetworking.send(new ApplyEditPayload(far, 1, 5, ""));
            ClientPlayNetworking.send(new ApplyEditPayload(near.method_10089(4096), 1, 5, ""));
            // The edit 4096 blocks away must not load the chunk it points at.
            assertFalse(island.isChunkLoaded(near.method_10263() + 4096 >> 4, near.method_10260() >> 4));
            SkyState.IslandInfo info = sky(host).islands.get(515151);
            // None of the four rejected edits printed anything or changed the island; -1 is the
            // unset weather and time.
            assertEquals(List.of(0, -1, -1), List.of(host.player.getActionBarMessages().size(), info.weather, info.time));

            ClientPlayNetworking.send(edit);
            assertEquals("Dimension 515-151 updated, but its biome can't change while players are inside.",
                    bar(host));
            // Weather and time are stored, but the biome stays unset and the generation 0 because
            // the player is inside.
            assertEquals(Arrays.asList(1, 5, null, 0), Arrays.asList(info.weather, info.time, info.biome, info.generation));
            // The occupied island is not replaced.
            assertSame(island, loaded(host, island));
            long time = island.method_8532();
            host.tick(25);
            // With time 5 the island's clock keeps running, one tick per server tick.
            assertEquals(time + 25, island.method_8532());

            ClientPlayNetworking.send(new ApplyEditPayload(near, 0, 1, ""));
            // Time 1 sets the clock to 6000 at once.
            assertEquals(6000L, island.method_8532());
            host.tick(85); // the rain fades over some ticks, as in the game
            // After that the clock stays at 6000 however many ticks pass.
            assertEquals(6000L, island.method_8532());
            assertFalse(island.method_8419());
        }
    }

    @Test
    void keptIslandsStayThroughHopsAndReturnsWhileAnUnkeptOneGoesOnceItsTravellerRespawnsHome() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = here(host);
            class_2338 spawn = feet(host), gate = spawn.method_10089(4);
            place(overworld, gate, 606060);
            stepInto(host, gate);
            class_3218 kept = here(host);
            // A spawn point inside the kept island, used later to check where a return lands.
            host.player.setSpawnPoint(kept.method_27983(), feet(host));
            host.tick(40);
            // Placed at the player's feet, so the next tick hops from one island to island 777.
            place(kept, feet(host), 777); // hopping on keeps the first home
            host.tick(1);
            class_3218 hop = here(host);
            // Short codes are zero-padded to six digits in the world id.
            assertEquals(id("sky_000777"), hop.method_27983().method_29177());
            SkyState.Traveler traveler = sky(host).travelers.get(host.player.method_5667());
            // The hop keeps the first home, the overworld, and only changes the current island.
            assertEquals(List.of(overworld.method_27983().method_29177(), 777), List.of(traveler.home.dimension(), traveler.current));
            host.tick(40);
            stepInto(host, portal(hop));
            assertSame(overworld, here(host));
            assertEquals(spawn, feet(host)); // the spawn point lies in an island
            host.tick(1);
            // Both islands reached through linked blocks are kept, so neither is unloaded after
            // the player leaves.
            assertSame(kept, loaded(host, kept));
            assertSame(hop, loaded(host, hop));

            place(overworld, gate.method_10089(4), -1);
            host.tick(40);
            stepInto(host, gate.method_10089(4));
            class_3218 unkept = here(host);
            // A spawn point in the overworld, so respawning counts as going home.
            host.player.setSpawnPoint(overworld.method_27983(), new class_2338(5, 64, 5));
            class_3222 respawned = host.server.method_3760().respawnPlayer(host.player, false);
            assertEquals(new class_2338(5, 64, 5), respawned.method_24515());
            // Respawning home removes the traveller record, the same as using the return portal.
            assertNull(sky(host).travelers.get(respawned.method_5667()));
            // The emptied unkept island is unloaded only on the next tick.
            assertSame(unkept, loaded(host, unkept));
            host.tick(1);
            assertNull(loaded(host, unkept));
        }
    }

    static SkyIslandChunkGenerator generator(TestHost host, String biome, long seed) {
        // Looks up the named vanilla biome and wraps it in a single-biome source, so the whole
        // island uses that one biome.
        var biomes = host.server.method_30611().<class_1959>method_30530(class_7924.field_41236);
        return new SkyIslandChunkGenerator(new class_1992(biomes.method_40264(class_5321.method_29179(class_7924.field_41236,
                class_2960.method_60655("minecraft", biome))).orElseThrow()), seed);
    }

    static class_3218 open(TestHost host, String name, SkyIslandChunkGenerator generator) {
        // Opens, or reopens, a persistent world under the mod's namespace, built by the given
        // generator with world seed 1.
        return Fantasy.get(host.server).getOrOpenPersistentWorld(id(name),
                new RuntimeWorldConfig().setDimensionType(class_7134.field_37666).setGenerator(generator).setSeed(1))
                .asWorld();
    }

    static class_2248 topBlock(class_3218 world, int x, int z) {
        // Height from the heightmap minus one gives the top block of the column rather than the
        // air above it.
        return world.method_8320(new class_2338(x, world.method_8624(class_2903.field_13195, x, z) - 1, z))
                .getBlock();
    }

    @Test
    void theGeneratorsHeightsSamplesPaletteAndCodecAgreeWithTheIslandItBuilds() {
        try (TestHost host = TestHost.start(save)) {
            SkyIslandChunkGenerator generator = generator(host, "ocean", 99L);
            class_3218 world = open(host, "ocean_island", generator);
            // Checks every 13th column from -104 to 104 on each axis, 17 by 17 points, reaching
            // past the island's edge.
            for (int x = -104; x <= 104; x += 13) {
                for (int z = -104; z <= 104; z += 13) {
                    class_4966 sample = generator.method_26261(x, z, world, new class_7138());
                    for (int y = world.method_31607(); y < world.method_31600(); y++) {
                        // The generator's column sample must match the built world at every height
                        // from bottom to top.
                        assertSame(world.method_8320(new class_2338(x, y, z)), sample.getState(y));
                    }
                    for (class_2903 type : List.of(class_2903.field_13203, class_2903.field_13195)) {
                        // Both heightmap kinds must give the same height from the generator as
                        // from the built world.
                        assertEquals(world.method_8624(type, x, z), generator.method_16397(x, z, type, world, new class_7138()));
                    }
                }
            }
            // The ocean's lagoon: water up to 71 over a sand floor at the centre.
            assertSame(class_2246.field_10382, world.method_8320(new class_2338(0, 71, 0)).getBlock());
            assertSame(class_2246.field_10102, topBlock(world, 0, 0));

            // Top blocks at the centre differ by biome: desert and nether_wastes each get their
            // own.
            assertSame(class_2246.field_10102, topBlock(open(host, "desert", generator(host, "desert", 5L)), 0, 0));
            assertSame(class_2246.field_10515, topBlock(open(host, "nether", generator(host, "nether_wastes", 5L)), 0, 0));

            generator = generator(host, "desert", 7L);
            @SuppressWarnings("unchecked")
            MapCodec<SkyIslandChunkGenerator> codec = (MapCodec<SkyIslandChunkGenerator>)
                    class_7923.field_41157.get(id("sky_island"));
            // The generator's codec is the very one registered under "sky_island".
            assertSame(codec, generator.getCodec());
            JsonObject json = new JsonObject();
            codec.encode(generator, json);
            // The encoded form keeps the biome id under biome_source.biome and the seed as
            // island_seed.
            assertEquals("minecraft:desert", json.getAsJsonObject("biome_source").get("biome").getAsString());
            assertEquals(7L, json.get("island_seed").getAsLong());

            // Round-trips through JSON text, so the decoded generator depends only on the encoded
            // fields.
            SkyIslandChunkGenerator decoded = codec.decode(JsonParser.parseString(json.toString()).getAsJsonObject());
            world = open(host, "decoded", decoded);
            for (int x = -90; x <= 90; x += 30) {
                for (int y = 0; y < 150; y++) {
                    // The decoded generator must build the same blocks the original would, checked
                    // on columns from x -90 to 90 with z = x / 2 over heights 0 to 149.
                    assertSame(generator.method_26261(x, x / 2, world, new class_7138()).getState(y),
                            world.method_8320(new class_2338(x, y, x / 2)));
                }
            }
        }
    }
}
