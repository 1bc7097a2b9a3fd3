/*
 * Moves players between numbered sky-island worlds and back home, and controls how long those
 * worlds last. onTouch picks a code, either the block's own or a random one, and opens that world
 * through open. open derives the seed, biome, weather and time from the code via mix and
 * settingsOf, plus any stored overrides. onTouch then makes sure a return portal exists, records
 * the traveler in SkyState and teleports the player. HANDLES, PENDING_CLEANUP, LAST_CONTACT and
 * LAST_TELEPORT live only in memory, while SkyState survives restarts. Leaving an island schedules
 * it, and tick deletes scheduled islands that are neither kept nor occupied.
 */
package com.brivilio.gates.world;

import com.brivilio.gates.BrivilioGates;
import com.brivilio.gates.block.DimensionBlock;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;
import com.brivilio.gates.util.GateWorlds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_124;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7134;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import xyz.nucleoid.fantasy.Fantasy;
import xyz.nucleoid.fantasy.RuntimeWorldConfig;
import xyz.nucleoid.fantasy.RuntimeWorldHandle;

/**
 * Sky islands. Touching a revival point teleports the player to one of 1,000,000 possible
 * dimensions — a random one, or a chosen one. Each island is generated from a seed derived from
 * its code. Unkept islands are cleared only when no player remains in them.
 */
public final class SkyManager {
  private SkyManager() {}

  /**
   * Side length in blocks of each island's world border, which open centres on 0.5, 0.5.
   */
  public static final int WORLD_SIZE = 600;
  /**
   * Minimum number of ticks between two teleports of one player, checked in onTouch against
   * LAST_TELEPORT.
   */
  private static final int TELEPORT_COOLDOWN = 40;
  /** Day-time presets addressed by the per-island time setting index (5 = time flows). */
  private static final long[] TIMES = {1000L, 6000L, 12600L, 18000L, 23200L};

  /**
   * Loaded island worlds by code. open fills it, and it is emptied by the tick sweep, by applyEdit
   * when land regenerates, and by onServerStopped. A cached handle is returned without rereading
   * settings.
   */
  private static final Map<Integer, RuntimeWorldHandle> HANDLES = new HashMap<>();
  /**
   * Codes the next tick examines. Each code leaves the set once examined, whether or not its
   * island is deleted.
   */
  private static final Set<Integer> PENDING_CLEANUP = new HashSet<>();
  /**
   * Server tick of each player's latest onTouch call, used to ignore continuous contact with the
   * block.
   */
  private static final Map<UUID, Integer> LAST_CONTACT = new HashMap<>();
  /**
   * Server tick of each player's latest teleport or return home, used for the TELEPORT_COOLDOWN
   * check.
   */
  private static final Map<UUID, Integer> LAST_TELEPORT = new HashMap<>();

  /** Per-island weather settings. */
  public static final int WEATHER_CLEAR = 0;
  public static final int WEATHER_RAIN = 1;
  public static final int WEATHER_THUNDER = 2;
  /** Time setting that lets the island's clock flow (beyond the 5 presets). */
  public static final int TIME_CYCLE = 5;

  /**
   * Pads the code to six digits and appends _generation once the editor has regenerated the
   * island. For example, code 42 gives prefix+000042 at generation 0 and prefix+000042_3 at
   * generation 3.
   */
  public static class_2960 worldId(int code, int generation) {
    String base = GateWorlds.SKY_PREFIX + String.format("%06d", code);
    return BrivilioGates.id(generation <= 0 ? base : base + "_" + generation);
  }

  /**
   * Reverses worldId. It drops as many leading characters as the prefix has and cuts at the first
   * underscore, so prefix+000042_3 yields 42. A path that is too short or is not numeric there
   * returns NONE.
   */
  public static int codeOf(class_3218 world) {
    String path = world.method_27983().method_29177().method_12832();
    try {
      String rest = path.substring(GateWorlds.SKY_PREFIX.length());
      int underscore = rest.indexOf('_');
      return Integer.parseInt(underscore < 0 ? rest : rest.substring(0, underscore));
    } catch (RuntimeException e) {
      return DimensionCodes.NONE;
    }
  }

  /** Called when a player touches a revival point. */
  public static void onTouch(class_3222 player, int blockCode) {
    MinecraftServer server = player.method_5682();
    if (server == null) {
      return;
    }
    UUID uuid = player.method_5667();
    int now = server.method_3780();
    // put stores the new tick and returns the previous one, so every call refreshes it. A player
    // touching on consecutive ticks keeps returning here until contact breaks for more than 3
    // ticks.
    Integer prevContact = LAST_CONTACT.put(uuid, now);
    if (prevContact != null && now - prevContact <= 3) {
      return;
    }
    Integer lastTeleport = LAST_TELEPORT.get(uuid);
    if (lastTeleport != null && now - lastTeleport < TELEPORT_COOLDOWN) {
      return;
    }

    class_3218 here = player.method_51469();
    boolean inSky = GateWorlds.isSkyWorld(here);

    // From inside the sky, a code of -1 leads back home.
    if (inSky && blockCode == DimensionCodes.NONE) {
      // Stamped before leaving so that the cooldown also covers the trip home.
      LAST_TELEPORT.put(uuid, now);
      returnHome(player);
      return;
    }

    // A point may lead to a chosen dimension or roll a random one.
    boolean chosen = DimensionCodes.isValid(blockCode);
    // The bound gives 0..999999, the full six-digit range that worldId formats.
    int code = chosen ? blockCode : ThreadLocalRandom.current().nextInt(1_000_000);
    // Choosing or rolling the island the player already stands in does nothing and starts no
    // cooldown.
    if (inSky && codeOf(here) == code) {
      return;
    }

    // A chosen dimension is kept immediately.
    SkyState state = SkyState.get(server);
    // The entry is created even for a random roll, so the island is known to persistent state and
    // can later be swept up.
    SkyState.IslandInfo info = state.islands.computeIfAbsent(code, c -> new SkyState.IslandInfo());
    if (chosen) {
      info.kept = true;
    }

    class_3218 target;
    try {
      // Opening may create the world on first use. An exception ends the trip before the traveler
      // record or the cooldown changes.
      target = open(server, code);
    } catch (Exception e) {
      BrivilioGates.LOGGER.error("Failed to open sky island {}", code, e);
      player.method_7353(
          class_2561.method_43471("brivilio_gates.msg.failed").method_27692(class_124.field_1061), true);
      return;
    }
    // Runs before the teleport so the portal exists on arrival; portalPlaced limits building to
    // once per generation.
    placeReturnPortal(target, code, info);

    SkyState.Traveler traveler = state.travelers.get(uuid);
    // Sky-to-sky hops keep the home recorded on first entry, while arriving from outside the sky
    // always records a fresh one.
    if (traveler == null || !inSky) {
      // Remember where the player came from (a previous gate's origin is kept).
      traveler = new SkyState.Traveler();
      traveler.home = new GateState.ReturnPoint(here.method_27983().method_29177(),
          player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(),
          player.method_36455());
      state.travelers.put(uuid, traveler);
    }
    traveler.current = code;
    state.method_80();

    if (inSky) {
      // The island just left is only scheduled; tick decides whether it is deleted.
      scheduleCleanup(codeOf(here));
    }

    here.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0,
        player.method_23321(), 60, 0.4, 0.9, 0.4, 0.08);

    class_2338 arrival = GateManager.findArrival(target, PocketStyle.OVERWORLD);
    // Set only after a successful open, so a failed open does not start the cooldown.
    LAST_TELEPORT.put(uuid, now);
    player.field_6017 = 0f;
    player.method_14251(target, arrival.method_10263() + 0.5, arrival.method_10264(),
        arrival.method_10260() + 0.5, player.method_36454(), 0f);
    target.method_8396(null, arrival, class_3417.field_14716,
        class_3419.field_15248, 0.35f, 1.3f);
    target.method_14199(class_2398.field_23190, arrival.method_10263() + 0.5,
        arrival.method_10264() + 1.0, arrival.method_10260() + 0.5, 100, 0.6, 1.0, 0.6, 0.1);

    // Sends title timings and then two text lines: the formatted code and the word DIMENSION.
    player.field_13987.method_14364(new class_5905(10, 50, 20));
    player.field_13987.method_14364(new class_5903(
        class_2561.method_43470("✦ " + DimensionCodes.format(code) + " ✦").method_27692(class_124.field_1076)));
    player.field_13987.method_14364(new class_5904(
        class_2561.method_43470("DIMENSION").method_27695(class_124.field_1068, class_124.field_1067)));
  }

  // --------------------------------------------------------------- return

  public static void returnHome(class_3222 player) {
    MinecraftServer server = player.method_5682();
    if (server == null) {
      return;
    }
    class_3218 from = player.method_51469();
    SkyState state = SkyState.get(server);
    state.travelers.remove(player.method_5667());
    state.method_80();

    // The destination comes from the player's respawn target. If it is absent or inside a sky
    // world, the fallback below uses the main world's spawn column at its top surface height and
    // keeps the player's yaw.
    class_5454 target = player.method_60590(true, class_5454.field_52245);
    class_3218 destination = target.comp_2820();
    class_243 pos = target.comp_2821();
    float yaw = target.comp_2823();
    boolean missing = target.comp_2825();
    if (destination == null || GateWorlds.isSkyWorld(destination)) {
      destination = server.method_30002();
      class_2338 spawn = destination.method_43126();
      int y = destination.method_8624(class_2902.class_2903.field_13203,
          spawn.method_10263(), spawn.method_10260());
      pos = new class_243(spawn.method_10263() + 0.5, y, spawn.method_10260() + 0.5);
      yaw = player.method_36454();
    }

    from.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0,
        player.method_23321(), 60, 0.4, 0.9, 0.4, 0.08);
    player.field_6017 = 0f;
    player.method_14251(destination, pos.field_1352, pos.field_1351, pos.field_1350, yaw, 0f);
    destination.method_8396(null, player.method_24515(), class_3417.field_14879,
        class_3419.field_15248, 0.8f, 1.2f);

    // The target flags a missing respawn point; the player is told but still sent to the chosen
    // position.
    if (missing) {
      player.method_7353(class_2561.method_43471("block.minecraft.spawn.not_valid")
          .method_27692(class_124.field_1080), false);
    }
    player.method_7353(class_2561.method_43471("brivilio_gates.msg.returned").method_27692(class_124.field_1075),
        true);
    // Only a sky world left behind is scheduled, as in onTouch.
    if (GateWorlds.isSkyWorld(from)) {
      scheduleCleanup(codeOf(from));
    }
  }

  // ----------------------------------------------------------- generation

  /** A dimension's settings, derived from its code and any stored overrides. */
  public record IslandSettings(class_6880<class_1959> biome, int weather, int time) {}

  /**
   * Gives the same result for a code every time. The mix seed draws biome, then time, then weather
   * in this fixed order, so reordering the draws changes every island. Biomes are sorted by id so
   * the pick does not depend on registry order, and one biome key is excluded. For weather, a roll
   * of 0-54 gives clear, 55-84 rain and 85-99 thunder, so 70 gives rain.
   */
  public static IslandSettings settingsOf(MinecraftServer server, int code) {
    Random random = new Random(mix(code));
    class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
    List<class_6880.class_6883<class_1959>> candidates = new ArrayList<>(biomes.method_40270()
        .filter(b -> !b.method_40225(class_1972.field_9473)).toList());
    candidates.sort(Comparator.comparing(e -> e.method_40237().method_29177().toString()));
    class_6880<class_1959> biome = candidates.isEmpty()
        ? biomes.method_40264(class_1972.field_9451).orElseThrow()
        : candidates.get(random.nextInt(candidates.size()));
    // Draws only the five presets; TIME_CYCLE can come only from a stored override.
    int time = random.nextInt(TIMES.length);
    int roll = random.nextInt(100);
    int weather = roll < 55 ? WEATHER_CLEAR : roll < 85 ? WEATHER_RAIN : WEATHER_THUNDER;

    // Player overrides from the portal editor.
    SkyState.IslandInfo info = SkyState.get(server).islands.get(code);
    // Overrides replace drawn values only when in range; a biome override also needs an id that
    // parses and exists in the registry.
    if (info != null) {
      if (info.biome != null) {
        class_2960 id = class_2960.method_12829(info.biome);
        class_6880<class_1959> custom = id == null ? null
            : biomes.method_40264(class_5321.method_29179(class_7924.field_41236, id)).orElse(null);
        if (custom != null) {
          biome = custom;
        }
      }
      if (info.weather >= WEATHER_CLEAR && info.weather <= WEATHER_THUNDER) {
        weather = info.weather;
      }
      if (info.time >= 0 && info.time <= TIME_CYCLE) {
        time = info.time;
      }
    }
    return new IslandSettings(biome, weather, time);
  }

  /** Open an island's world, creating it from its settings if needed. */
  private static class_3218 open(MinecraftServer server, int code) {
    // A cached world is returned as is, so settings changed later reach a loaded world only
    // through applyEdit.
    RuntimeWorldHandle existing = HANDLES.get(code);
    if (existing != null) {
      return existing.asWorld();
    }
    SkyState.IslandInfo info = SkyState.get(server).islands.get(code);
    int generation = info != null ? info.generation : 0;
    // Generation shifts the seed so that a regenerated island differs from its predecessor; the
    // long arithmetic wraps on overflow.
    long seed = mix(code) + generation * 7146057691288625177L;
    IslandSettings settings = settingsOf(server, code);

    // The world clock does not tick by itself. Flowing islands start from the 6000 value and are
    // advanced one step per tick in tick; the others hold their preset.
    RuntimeWorldConfig config = new RuntimeWorldConfig()
        .setDimensionType(class_7134.field_37666)
        .setGenerator(new SkyIslandChunkGenerator(new class_1992(settings.biome()), seed))
        .setSeed(seed)
        .setShouldTickTime(false)
        .setTimeOfDay(settings.time() == TIME_CYCLE ? 6000L : TIMES[settings.time()])
        .setMirrorOverworldGameRules(false)
        .setMirrorOverworldDifficulty(true);
    // Durations of Integer.MAX_VALUE hold the chosen weather in place.
    switch (settings.weather()) {
      case WEATHER_RAIN -> config.setSunny(0).setRaining(Integer.MAX_VALUE);
      case WEATHER_THUNDER -> config.setSunny(0).setRaining(Integer.MAX_VALUE).setThundering(Integer.MAX_VALUE);
      default -> config.setSunny(Integer.MAX_VALUE);
    }

    RuntimeWorldHandle handle = Fantasy.get(server)
        .getOrOpenPersistentWorld(worldId(code, generation), config);
    class_3218 world = handle.asWorld();
    class_2784 border = world.method_8621();
    border.method_11978(0.5, 0.5);
    border.method_11969(WORLD_SIZE);
    HANDLES.put(code, handle);
    WorldRules.apply(server, world);
    return world;
  }

  /** True when an island's time flows instead of holding a preset. */
  public static boolean isTimeCycling(MinecraftServer server, int code) {
    SkyState.IslandInfo info = SkyState.get(server).islands.get(code);
    // Only an explicit stored override counts; a drawn default is never TIME_CYCLE.
    return info != null && info.time == TIME_CYCLE;
  }

  /**
   * Uses the same durations as open's config so that a loaded world matches a freshly opened one.
   */
  private static void applyWeather(class_3218 world, int weather) {
    switch (weather) {
      case WEATHER_RAIN -> world.method_27910(0, Integer.MAX_VALUE, true, false);
      case WEATHER_THUNDER -> world.method_27910(0, Integer.MAX_VALUE, true, true);
      default -> world.method_27910(Integer.MAX_VALUE, 0, false, false);
    }
  }

  /** Apply a new look to a dimension (portal editor), regenerating its land if it is empty. */
  public static void applyEdit(class_3222 player, int code,
      int weather, int time, String biomeId) {
    MinecraftServer server = player.method_5682();
    // Invalid codes are ignored without any message to the player.
    if (server == null || !DimensionCodes.isValid(code)) {
      return;
    }
    SkyState state = SkyState.get(server);
    SkyState.IslandInfo info = state.islands.computeIfAbsent(code, c -> new SkyState.IslandInfo());
    // Any edit marks the island kept, so the tick sweep never deletes it.
    info.kept = true;
    // Out-of-range values, such as -1, leave the stored override unchanged.
    if (weather >= WEATHER_CLEAR && weather <= WEATHER_THUNDER) {
      info.weather = weather;
    }
    if (time >= 0 && time <= TIME_CYCLE) {
      info.time = time;
    }
    boolean biomeBlocked = false;
    // A null, empty or unparsable id means no biome change.
    class_2960 newBiome = biomeId == null || biomeId.isEmpty() ? null : class_2960.method_12829(biomeId);
    if (newBiome != null) {
      class_2960 current = settingsOf(server, code).biome().method_40230()
          .map(class_5321::method_29177).orElse(null);
      boolean exists = server.method_30611().method_30530(class_7924.field_41236)
          .method_40264(class_5321.method_29179(class_7924.field_41236, newBiome)).isPresent();
      // Unknown ids, and the biome already in effect (drawn or overridden, as settingsOf reports
      // it), are ignored.
      if (exists && !newBiome.equals(current)) {
        RuntimeWorldHandle handle = HANDLES.get(code);
        // Only a loaded world with players refuses the swap; an unloaded or empty one is
        // regenerated.
        if (handle != null && !handle.asWorld().method_18456().isEmpty()) {
          // Players inside: refuse to swap the land from under them.
          biomeBlocked = true;
        } else {
          if (handle != null) {
            HANDLES.remove(code);
            handle.delete(); // unloads and deletes the old world
          }
          info.biome = newBiome.toString();
          // With the new generation, the next open uses a new world id and seed. Setting
          // portalPlaced to false makes placeReturnPortal build a portal there.
          info.generation++; // new world id so the landscape regenerates
          info.portalPlaced = false;
        }
      }
    }
    state.method_80();

    // After a regeneration the handle is gone, so nothing is applied here; the next open reads the
    // new settings.
    class_3218 world = HANDLES.get(code) == null ? null : HANDLES.get(code).asWorld();
    if (world != null) {
      applyWeather(world, settingsOf(server, code).weather());
      int t = settingsOf(server, code).time();
      // Flowing time is left to tick, which advances it by one each tick.
      if (t != TIME_CYCLE) {
        world.method_29199(TIMES[t]);
      }
      WorldRules.apply(server, world);
    }
    player.method_7353(class_2561.method_43469(biomeBlocked ? "brivilio_gates.msg.edit_biome_blocked"
        : "brivilio_gates.msg.edited", DimensionCodes.format(code))
        .method_27692(biomeBlocked ? class_124.field_1065 : class_124.field_1075), true);
    player.method_51469().method_8396(null, player.method_24515(),
        class_3417.field_14891, class_3419.field_15248, 0.8f, 1.2f);
  }

  /** splitmix64 — a stable seed per dimension code. */
  private static long mix(int code) {
    // settingsOf, open and placeReturnPortal all seed from this value, so it must stay unchanged
    // for islands to keep their drawn settings and portal spot.
    long z = code * -7046029254386353131L + 8812150689958410859L;
    z = (z ^ (z >>> 30)) * -4658895280553007687L;
    z = (z ^ (z >>> 27)) * -7723592293110705685L;
    return z ^ (z >>> 31);
  }

  // ---------------------------------------------------- return structure

  private static void placeReturnPortal(class_3218 world, int code, SkyState.IslandInfo info) {
    if (info.portalPlaced) {
      return;
    }
    // Seeded only from the code, so the portal search is the same for every generation of an
    // island.
    Random random = new Random(mix(code) ^ 0x5EEDL);
    for (int attempt = 0; attempt < 40; attempt++) {
      double angle = random.nextDouble() * Math.PI * 2;
      // The first 25 attempts search 40-85 blocks from the origin and the last 15 search 40-60.
      double distance = 40 + random.nextDouble() * (attempt < 25 ? 45 : 20);
      int x = (int) Math.round(Math.cos(angle) * distance);
      int z = (int) Math.round(Math.sin(angle) * distance);
      // The chunk is loaded before the heightmap is read so that the column height is real.
      world.method_8497(x >> 4, z >> 4);
      int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
      // Columns with no blocks report the bottom height and fail this test.
      if (y > world.method_31607() + 2) {
        class_2680 ground = world.method_8320(new class_2338(x, y - 1, z));
        // The block under the spot must hold no fluid.
        if (ground.method_26227().method_15769()) {
          buildPortal(world, new class_2338(x, y, z),
              random.nextBoolean() ? class_2350.class_2351.field_11048 : class_2350.class_2351.field_11051);
          info.portalPlaced = true;
          return;
        }
      }
    }
    // No attempt found standable land: build a small pad at a fixed spot and place the gate there.
    class_2338 base = new class_2338(60, 80, 0);
    for (int dx = -2; dx <= 3; dx++) {
      for (int dz = -2; dz <= 2; dz++) {
        world.method_8501(base.method_10069(dx, -1, dz), class_2246.field_28892.method_9564());
      }
    }
    buildPortal(world, base, class_2350.class_2351.field_11048);
    info.portalPlaced = true;
  }

  /** A portal of dimension blocks in an obsidian frame with crying obsidian corners. */
  private static void buildPortal(class_3218 world, class_2338 origin, class_2350.class_2351 axis) {
    // along is the direction the frame runs (east for the X axis, south otherwise) and side is
    // perpendicular to it. The portal blocks take the other horizontal axis.
    class_2350 along = axis == class_2350.class_2351.field_11048 ? class_2350.field_11034 : class_2350.field_11035;
    class_2350 side = along.method_10170();
    class_2350.class_2351 thin = axis == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051
        : class_2350.class_2351.field_11048;
    class_2680 portal = ModBlocks.DIMENSION_BLOCK.method_9564()
        .method_11657(DimensionBlock.AXIS, thin);
    // i spans -1..2 and j spans -1..3, a 4 by 5 frame around a 2 by 3 opening at i 0..1, j 0..2.
    for (int i = -1; i <= 2; i++) {
      for (int j = -1; j <= 3; j++) {
        class_2338 pos = origin.method_10079(along, i).method_10086(j);
        boolean frame = i == -1 || i == 2 || j == -1 || j == 3;
        boolean corner = (i == -1 || i == 2) && (j == -1 || j == 3);
        if (frame) {
          world.method_8501(pos, corner ? class_2246.field_22423.method_9564()
              : class_2246.field_10540.method_9564());
        } else {
          world.method_8501(pos, portal);
        }
        // Clear the blocks on both sides of the opening so the portal can be entered.
        if (j >= 0 && j <= 2 && !frame) {
          // Clears one block on each side of every opening cell, after the portal block is set.
          world.method_8501(pos.method_10093(side), class_2246.field_10124.method_9564());
          world.method_8501(pos.method_10093(side.method_10153()), class_2246.field_10124.method_9564());
        }
      }
    }
  }

  // --------------------------------------------------------- cleanup

  public static void keep(MinecraftServer server, int code) {
    // Invalid codes are ignored.
    if (!DimensionCodes.isValid(code)) {
      return;
    }
    SkyState state = SkyState.get(server);
    state.islands.computeIfAbsent(code, c -> new SkyState.IslandInfo()).kept = true;
    state.method_80();
    // Drops an already queued sweep for the island; tick would also skip it because kept is
    // checked there.
    PENDING_CLEANUP.remove(code);
  }

  private static void scheduleCleanup(int code) {
    // NONE, as returned by codeOf for unparsable paths, is never queued.
    if (DimensionCodes.isValid(code)) {
      PENDING_CLEANUP.add(code);
    }
  }

  public static void onServerStarted(MinecraftServer server) {
    SkyState state = SkyState.get(server);
    Set<Integer> occupied = new HashSet<>();
    // Codes that a traveler is still recorded in are spared from scheduling.
    state.travelers.values().forEach(t -> occupied.add(t.current));
    // Each stored island is reopened from a snapshot of the entries, which fills HANDLES again.
    for (Map.Entry<Integer, SkyState.IslandInfo> entry : new ArrayList<>(state.islands.entrySet())) {
      try {
        open(server, entry.getKey());
        // Every stored island is reopened; unkept unoccupied ones are swept up.
        if (!entry.getValue().kept && !occupied.contains(entry.getKey())) {
          scheduleCleanup(entry.getKey());
        }
      } catch (Exception e) {
        BrivilioGates.LOGGER.error("Failed to reopen sky island {}", entry.getKey(), e);
      }
    }
  }

  /**
   * Clears only in-memory state; SkyState keeps islands and travelers for the next start.
   */
  public static void onServerStopped(MinecraftServer server) {
    HANDLES.clear();
    PENDING_CLEANUP.clear();
    LAST_CONTACT.clear();
    LAST_TELEPORT.clear();
  }

  /** Runs once per server tick: advances flowing island clocks, then sweeps idle islands. */
  public static void tick(MinecraftServer server) {
    // Worlds are opened with time not ticking, so flowing islands advance by one here each tick.
    if (!HANDLES.isEmpty()) {
      SkyState skyState = SkyState.get(server);
      for (Map.Entry<Integer, RuntimeWorldHandle> entry : HANDLES.entrySet()) {
        SkyState.IslandInfo info = skyState.islands.get(entry.getKey());
        if (info != null && info.time == TIME_CYCLE) {
          class_3218 world = entry.getValue().asWorld();
          world.method_29199(world.method_8532() + 1);
        }
      }
    }
    if (PENDING_CLEANUP.isEmpty()) {
      return;
    }
    SkyState state = SkyState.get(server);
    // Iterates a copy because codes are removed from the set inside the loop.
    for (Integer code : new ArrayList<>(PENDING_CLEANUP)) {
      // Removed first, so an occupied island is not retried until something schedules it again.
      PENDING_CLEANUP.remove(code);
      SkyState.IslandInfo info = state.islands.get(code);
      if (info == null || info.kept) {
        continue;
      }
      RuntimeWorldHandle existing = HANDLES.get(code);
      // Any player inside keeps the island for now.
      if (existing != null && !existing.asWorld().method_18456().isEmpty()) {
        continue;
      }
      // Unloads the world and deletes its files.
      RuntimeWorldHandle handle = HANDLES.remove(code);
      if (handle != null) {
        handle.delete();
      }
      // Dropping the entry forgets its overrides and flags; a later visit to the same code starts
      // again from a new entry at generation 0.
      state.islands.remove(code);
      state.method_80();
    }
  }

  public static void onRespawn(class_3222 oldPlayer, class_3222 newPlayer,
      boolean alive) {
    class_3218 oldWorld = oldPlayer.method_51469();
    // Acts only when a respawn moves the player from a sky world to a non-sky world.
    if (!GateWorlds.isSkyWorld(oldWorld) || GateWorlds.isSkyWorld(newPlayer.method_51469())) {
      return;
    }
    // Respawned out of the sky: forget the trip and sweep the island.
    SkyState state = SkyState.get(newPlayer.method_5682());
    state.travelers.remove(newPlayer.method_5667());
    state.method_80();
    scheduleCleanup(codeOf(oldWorld));
  }
}
