/*
 * Holds sky-island bookkeeping in the main world's persistent storage under one key: IslandInfo
 * records by code and Traveler records by player. method_75 writes both maps as lists of compounds
 * and fromNbt rebuilds them. SkyManager changes the public maps directly and calls method_80 after
 * each change.
 */
package com.brivilio.gates.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent sky bookkeeping: the stored islands with their settings, and where each traveling
 * player came from.
 */
public class SkyState extends class_18 {
  /**
   * New states come from the constructor and saved ones come from fromNbt.
   */
  public static final class_18.class_8645<SkyState> TYPE =
      new class_18.class_8645<>(SkyState::new, SkyState::fromNbt, null);

  public static final class IslandInfo {
    /**
     * Set for chosen codes, for edits and by keep; the tick sweep never deletes a kept island.
     */
    public boolean kept;
    /** True once the return portal has been built. */
    public boolean portalPlaced;
    /** Per-island weather/time override set from the portal editor; -1 = use generated default. */
    public int weather = -1;
    public int time = -1;
    /** The biome chosen in the editor, or null for the code's default. */
    public String biome;
    /** Bumped by the editor so the world id changes and the landscape regenerates. */
    public int generation;
  }

  /**
   * home is captured when a player first enters the sky, and current is the code of the island
   * they were last sent to.
   */
  public static final class Traveler {
    public GateState.ReturnPoint home;
    public int current;
  }

  /**
   * Insertion order is kept through save and reload, so onServerStarted reopens islands in that
   * order.
   */
  public final Map<Integer, IslandInfo> islands = new LinkedHashMap<>();
  public final Map<UUID, Traveler> travelers = new HashMap<>();

  /**
   * Returns the stored state, created empty on first use.
   */
  public static SkyState get(MinecraftServer server) {
    return server.method_30002().method_17983().method_17924(TYPE, "brivilio_gates_sky");
  }

  @Override
  public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
    class_2499 islandList = new class_2499();
    islands.forEach((code, info) -> {
      class_2487 tag = new class_2487();
      tag.method_10569("code", code);
      tag.method_10556("kept", info.kept);
      tag.method_10556("portal", info.portalPlaced);
      tag.method_10569("weather", info.weather);
      tag.method_10569("time", info.time);
      if (info.biome != null) {
        tag.method_10582("biome", info.biome);
      }
      tag.method_10569("generation", info.generation);
      islandList.add(tag);
    });
    nbt.method_10566("islands", islandList);

    class_2499 travelerList = new class_2499();
    travelers.forEach((uuid, traveler) -> {
      class_2487 tag = new class_2487();
      tag.method_25927("player", uuid);
      tag.method_10569("current", traveler.current);
      if (traveler.home != null) {
        tag.method_10566("home", traveler.home.toNbt());
      }
      travelerList.add(tag);
    });
    nbt.method_10566("travelers", travelerList);
    return nbt;
  }

  private static SkyState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
    SkyState state = new SkyState();
    class_2499 islandList = nbt.method_10554("islands", 10);
    for (int i = 0; i < islandList.size(); i++) {
      class_2487 tag = islandList.method_10602(i);
      IslandInfo info = new IslandInfo();
      info.kept = tag.method_10577("kept");
      info.portalPlaced = tag.method_10577("portal");
      // Missing weather or time falls back to -1, meaning no override; missing kept, portal and
      // generation read as false or 0.
      info.weather = tag.method_10545("weather") ? tag.method_10550("weather") : -1;
      info.time = tag.method_10545("time") ? tag.method_10550("time") : -1;
      info.biome = tag.method_10545("biome") ? tag.method_10558("biome") : null;
      info.generation = tag.method_10550("generation");
      state.islands.put(tag.method_10550("code"), info);
    }

    class_2499 travelerList = nbt.method_10554("travelers", 10);
    for (int i = 0; i < travelerList.size(); i++) {
      class_2487 tag = travelerList.method_10602(i);
      // Entries without a player UUID are skipped.
      if (tag.method_25928("player")) {
        Traveler traveler = new Traveler();
        traveler.current = tag.method_10550("current");
        // home is optional, and a traveler without it keeps null.
        if (tag.method_10573("home", 10)) {
          traveler.home = GateState.ReturnPoint.fromNbt(tag.method_10562("home"));
        }
        state.travelers.put(tag.method_25926("player"), traveler);
      }
    }
    return state;
  }
}
