/*
 * Checks how gate pockets and sky islands keep their own world border, game rules, weather and
 * time, using a TestHost with one joined player. The helpers gate and island move a player into a
 * pocket or an island world. Other helpers read back what that player's connection has recorded:
 * border packets and weather packets, oldest first. Those lists grow over the whole run, so tests
 * compare whole lists or slices by index. Rule tests set a rule on the overworld and then tick
 * until the other worlds have taken it up; tickTo lines the tick counter up for the tests that
 * depend on timing.
 */
package com.brivilio.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivilio.gates.network.GoPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.world.GateManager;
import com.brivilio.gates.world.SkyManager;
import com.brivilio.gates.world.TimeGuard;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2668;
import net.minecraft.class_3149;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5889;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Gate and sky worlds keep their own border, game rules, weather and time, as players in them see it. */
class WorldUpkeepTest {
    /**
     * Compared with equals against the recorded packets, so the border packet type must compare
     * centre and size by value.
     */
    private static final class_5889 POCKET_BORDER = new class_5889(0.0, 0.0, 59_999_968.0);
    /**
     * An island border centred on the middle of block 0,0 and 600 across; it is only checked
     * against island 42.
     */
    private static final class_5889 ISLAND_BORDER = new class_5889(0.5, 0.5, 600.0);
    /**
     * Boolean rule keys, each read from one world's own rule set. KEEP is expected to match the
     * overworld everywhere, while DAYLIGHT and WEATHER may differ per world.
     */
    private static final class_1928.class_4313<class_1928.class_4310> DAYLIGHT = class_1928.field_19396;
    private static final class_1928.class_4313<class_1928.class_4310> WEATHER = class_1928.field_19406;
    private static final class_1928.class_4313<class_1928.class_4310> KEEP = class_1928.KEEP_INVENTORY;

    /**
     * JUnit gives each test a fresh save folder, so no pocket or island state carries from one
     * test to the next; restart reloads this same folder.
     */
    @TempDir
    Path save;

    /** The player right-clicks GO on a teleporter beside them in the overworld and lands in a plains pocket. */
    private static class_3218 gate(TestHost host) {
        // The teleporter is placed two blocks east of the player, and that same position goes into
        // the GoPayload, as a GO press on that block would send it.
        class_2338 at = host.player.method_24515().method_10069(2, 0, 0);
        host.server.method_30002().method_8501(at, ModBlocks.DIMENSION_TELEPORTER.method_9564());
        GateManager.handleGo(host.player, new GoPayload(at, "minecraft:plains"));
        // After handleGo returns, the player stands in the new world, so their current world is
        // the pocket.
        return host.player.method_51469();
    }

    private static class_3218 island(class_3222 player, int code) {
        // The code picks the island: the same code gives the same world, which is why the restart
        // test finds sky_000042 for code 42.
        SkyManager.onTouch(player, code);
        return player.method_51469();
    }

    private static List<class_5889> borders(class_3222 player) {
        // Every border packet sent to this player since they joined, with resends counted again.
        return TestHost.packets(player, class_5889.class);
    }

    private static List<String> weather(class_3222 player) {
        // Turns each weather packet into its reason name and value, for example "rain_started
        // 0.0", so whole sequences can be compared as strings.
        return TestHost.packets(player, class_2668.class).stream()
                .map(p -> p.reason().name() + " " + p.value()).toList();
    }

    private static boolean rule(class_3218 world, class_1928.class_4313<class_1928.class_4310> key) {
        return world.method_8450().getBoolean(key);
    }

    private static void setRule(TestHost host, class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        // Always sets the rule on the overworld, passing the server to the setter; other worlds
        // only see the change after enough ticks.
        host.server.method_30002().method_8450().method_20746(key).method_20758(value, host.server);
    }

    /** Ticks until the server's tick counter leaves that remainder. */
    private static void tickTo(TestHost host, int interval, int remainder) {
        // The do-while always ticks at least once, so a counter already at the remainder moves a
        // full interval on. For example, with interval 100 and remainder 99, starting at 250 it
        // stops at 299, and starting at 299 it stops at 399.
        do {
            host.tick(1);
        } while (host.server.method_3780() % interval != remainder);
    }

    @Test
    void playersGetTheBorderOfTheGateOrSkyWorldTheyEnterOrJoinIn() {
        try (TestHost host = TestHost.start(save)) {
            // A hundred ticks in the overworld alone pass at least one border-resend tick, yet no
            // border packet reaches an overworld player.
            host.tick(100);
            assertTrue(borders(host.player).isEmpty());

            gate(host);
            assertEquals(List.of(POCKET_BORDER), borders(host.player));
            island(host.player, 42);
            assertEquals(List.of(POCKET_BORDER, ISLAND_BORDER), borders(host.player));

            // restart stops the server and loads the same save. The player rejoins inside the
            // island and gets only its border, with no pocket border in the fresh list.
            try (TestHost again = host.restart()) {
                // The island world's id carries the code padded to six digits: 42 becomes
                // sky_000042.
                assertEquals("brivilio_gates:sky_000042",
                        again.player.method_51469().method_27983().method_29177().toString());
                assertEquals(List.of(ISLAND_BORDER), borders(again.player));
            }
        }
    }

    @Test
    void gateAndSkyWorldsTakeTheOverworldRulesWithTheirOwnCycles() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = host.server.method_30002();
            class_3218 pocket = gate(host);
            class_3218 sky = island(host.player, 42);
            // The rules are set only after both worlds exist; 20 ticks then cover one copy
            // interval (see the 20-tick check further down).
            setRule(host, KEEP, true);
            setRule(host, DAYLIGHT, false);
            setRule(host, WEATHER, false);
            host.tick(20);

            // The pocket copies KEEP but has both cycles on even though the overworld turned them
            // off. Island 42 copies KEEP while its own cycles stay off.
            assertTrue(rule(pocket, KEEP) && rule(pocket, DAYLIGHT) && rule(pocket, WEATHER));
            assertTrue(rule(sky, KEEP));
            assertFalse(rule(sky, DAYLIGHT) || rule(sky, WEATHER));
            assertFalse(rule(overworld, DAYLIGHT) || rule(overworld, WEATHER));
            // With daylight off, the overworld clock stands still, yet the pocket clock gains
            // exactly one per tick, 10 over 10 ticks.
            long overworldTime = overworld.method_8532();
            long pocketTime = pocket.method_8532();
            host.tick(10);
            assertEquals(overworldTime, overworld.method_8532());
            assertEquals(pocketTime + 10, pocket.method_8532());
        }
    }

    @Test
    void weatherChangeSendsEveryPlayerTheWeatherOfTheirOwnWorld() {
        try (TestHost host = TestHost.start(save)) {
            int code = 0;
            // Takes the lowest code from 0 upward whose island settings say rain.
            while (SkyManager.settingsOf(host.server, code).weather() != SkyManager.WEATHER_RAIN) {
                code++;
            }
            // Alex stays in the overworld and serves as the comparison for host.player on the
            // island.
            class_3222 alex = host.server.method_3760().join("Alex");
            island(host.player, code);
            host.tick(1);
            assertEquals(List.of(), weather(host.player));

            // Overworld weather set to a clear time of 0, a rain time of 12000, raining and not
            // thundering.
            host.server.method_30002().method_27910(0, 12000, true, false);
            host.tick(30);
            // The island player gets the island's own full rain (gradient 1.0, no thunder) in one
            // go, not the overworld's fade.
            assertEquals(List.of("rain_started 0.0", "rain_gradient_changed 1.0", "thunder_gradient_changed 0.0"),
                    weather(host.player));
            List<class_2668> sent = TestHost.packets(alex, class_2668.class);
            // Alex in the overworld gets the same three reasons, but after 30 ticks the rain
            // gradient is still fading in, between 0.2 and 0.25, with thunder at 0.
            assertEquals(List.of(class_2668.field_25646, class_2668.field_25652, class_2668.field_25653),
                    sent.stream().map(class_2668::reason).toList());
            assertTrue(sent.get(1).value() > 0.2F && sent.get(1).value() < 0.25F);
            assertEquals(0.0F, sent.get(2).value());

            host.server.method_30002().method_27910(0, 12000, true, true);
            host.tick(100);
            // The counts step up from 3 to 6 here and to 12 after clearing. Alex's fourth and
            // fifth packets are another rain start and full gradient, and after 100 ticks his
            // sixth value is above 0.9.
            assertEquals(6, weather(host.player).size());
            assertEquals(List.of("rain_started 0.0", "rain_gradient_changed 1.0"), weather(alex).subList(3, 5));
            assertTrue(TestHost.packets(alex, class_2668.class).get(5).value() > 0.9F);
            host.server.method_30002().method_27910(12000, 0, false, false);
            host.tick(100);
            assertEquals(12, weather(host.player).size());
            // Clearing the overworld weather reaches Alex as rain_stopped, his tenth packet.
            assertEquals("rain_stopped 0.0", weather(alex).get(9));
        }
    }

    @Test
    void timeCommandsLeaveGateAndSkyWorldsTheirOwnTimeButTheTypingPlayersGate() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = host.server.method_30002();
            class_3218 pocket = gate(host);
            class_3222 alex = host.server.method_3760().join("Alex");
            class_3218 sky = island(alex, 42);
            host.tick(5);
            long pocketTime = pocket.method_8532();
            long skyTime = sky.method_8532();

            // With a console source, class_3149 only changes the overworld clock, for both set and
            // add; the pocket and the island keep the times read before.
            class_3149.execute(class_2168.console(host.server), "set 9000");
            assertEquals(List.of(9000L, pocketTime, skyTime),
                    List.of(overworld.method_8532(), pocket.method_8532(), sky.method_8532()));
            class_3149.execute(class_2168.console(host.server), "add 500");
            assertEquals(List.of(9500L, pocketTime, skyTime),
                    List.of(overworld.method_8532(), pocket.method_8532(), sky.method_8532()));

            // Typed by host.player, who stands in their pocket: the overworld and that pocket both
            // go to 3000, while Alex's island keeps its time.
            class_3149.execute(class_2168.of(host.player), "set 3000");
            assertEquals(List.of(3000L, 3000L, skyTime),
                    List.of(overworld.method_8532(), pocket.method_8532(), sky.method_8532()));
        }
    }

    @Test
    void bordersResendEvery100TicksAndRulesEvery20() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 sky = island(host.player, 42);
            // Stops with the counter at 99 mod 100, so the next tick is a resend tick.
            tickTo(host, 100, 99);
            int sent = borders(host.player).size();
            host.tick(1);
            // The one tick onto a multiple of 100 adds exactly one border packet. The next 99
            // ticks add none, and the tick after them adds a second one; both carry the island
            // border.
            assertEquals(sent + 1, borders(host.player).size());
            host.tick(99);
            assertEquals(sent + 1, borders(host.player).size());
            host.tick(1);
            List<class_5889> resent = borders(host.player);
            assertEquals(List.of(ISLAND_BORDER, ISLAND_BORDER), resent.subList(sent, resent.size()));

            // The counter now sits at 1 mod 20. The rule set here is copied at the next multiple
            // of 20, 19 ticks on, so after 18 ticks it is still absent and the 19th brings it.
            tickTo(host, 20, 1);
            setRule(host, KEEP, true);
            host.tick(18);
            assertFalse(rule(sky, KEEP));
            host.tick(1);
            assertTrue(rule(sky, KEEP));
        }
    }

    @Test
    void skyDaylightFollowsTheIslandsTimeCyclingWhileGatesKeepItOn() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 pocket = gate(host);
            class_3218 sky = island(host.player, 42);
            setRule(host, DAYLIGHT, false);
            // Island 42 is edited by its player to the TIME_CYCLE setting; -1 and null are passed
            // as they stand.
            SkyManager.applyEdit(host.player, 42, -1, SkyManager.TIME_CYCLE, null);
            host.tick(20);
            // With the island's cycle setting on, its DAYLIGHT is on even though the overworld's
            // is off; the pocket's is on in any case.
            assertTrue(rule(pocket, DAYLIGHT) && rule(sky, DAYLIGHT));

            setRule(host, DAYLIGHT, true);
            // Editing with 0 in place of TIME_CYCLE turns the island's daylight off, even with the
            // overworld's rule back on; the pocket's stays on.
            SkyManager.applyEdit(host.player, 42, -1, 0, null);
            host.tick(20);
            assertTrue(rule(pocket, DAYLIGHT));
            assertFalse(rule(sky, DAYLIGHT));
        }
    }

    @Test
    void timeTypedInASkyWorldOrRestoredWithoutSnapshotLeavesWorldsAlone() {
        try (TestHost host = TestHost.start(save)) {
            class_3218 overworld = host.server.method_30002();
            class_3218 pocket = gate(host);
            class_3222 alex = host.server.method_3760().join("Alex");
            class_3218 sky = island(alex, 42);
            long skyTime = sky.method_8532();
            long pocketTime = pocket.method_8532();

            // Typed by Alex from the island, the command only moves the overworld, unlike the
            // pocket player's command in the test above.
            class_3149.execute(class_2168.of(alex), "set 9000");
            assertEquals(List.of(9000L, pocketTime, skyTime),
                    List.of(overworld.method_8532(), pocket.method_8532(), sky.method_8532()));

            host.tick(5);
            // restore is called with no command typed from the pocket; it leaves the pocket clock
            // alone, which has just run 5 more ticks.
            TimeGuard.restore(host.server, overworld);
            assertEquals(pocketTime + 5, pocket.method_8532());
        }
    }
}
