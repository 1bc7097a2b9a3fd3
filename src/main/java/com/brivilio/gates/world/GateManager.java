/*
 * Creates, reopens and deletes pocket worlds through Fantasy, and moves players into and out of
 * them. handleGo checks the teleporter request and resolves a biome. It then opens a persistent
 * runtime world whose dimension type and noise settings follow the biome's PocketStyle, and
 * records the player's return point in GateState. Next it finds or builds a landing spot, places a
 * return teleporter beside it and teleports the player. returnHome consumes that return point to
 * send the player back. HANDLES, PENDING_CLEANUP and LAST_USE last only for one server run; tick
 * drains PENDING_CLEANUP, deleting queued pockets that have no players.
 */
package com.brivilio.gates.world;

import com.brivilio.gates.BrivilioGates;
import com.brivilio.gates.network.GoPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.GateWorlds;
import com.brivilio.gates.util.Names;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1937;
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
import net.minecraft.class_2874;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3754;
import net.minecraft.class_5250;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7134;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import xyz.nucleoid.fantasy.Fantasy;
import xyz.nucleoid.fantasy.RuntimeWorldConfig;
import xyz.nucleoid.fantasy.RuntimeWorldHandle;

/**
 * Owns the lifecycle of the pocket gate worlds: opening them through
 * fantasy, locating a safe landing spot and building the temporary
 * return gate, recording and restoring return points, and deleting
 * pockets once nobody is left inside.
 */
public final class GateManager {
	/**
	 * Used as the world border diameter in open, with the border centred on 0,0.
	 */
	public static final double WORLD_SIZE = 59_999_968.0;
	public static final boolean DELETE_WHEN_EMPTY = true;

	/**
	 * Measured in server ticks against LAST_USE; at 20 ticks a second this is a two-second gap
	 * between uses.
	 */
	private static final int COOLDOWN_TICKS = 40;

	/** The end-style dimension type. */
	private static final class_5321<class_2874> END_LIKE = class_5321.method_29179(
			class_7924.field_41241, BrivilioGates.id("end_like"));

	/**
	 * Filled by open and keyed by pocket id; tick can delete a world through Fantasy only if its
	 * handle is recorded here.
	 */
	private static final Map<class_2960, RuntimeWorldHandle> HANDLES = new HashMap<>();
	/**
	 * A set, so queuing the same pocket from several returns or respawns yields one check.
	 */
	private static final Set<class_2960> PENDING_CLEANUP = new HashSet<>();
	/**
	 * Server tick of each player's last accepted gate use; it is not saved, so cooldowns reset on
	 * restart.
	 */
	private static final Map<UUID, Integer> LAST_USE = new HashMap<>();

	private GateManager() {
	}

	public static boolean isGateWorld(class_1937 world) {
		return GateWorlds.isGateWorld(world);
	}

	/** Reopen every pocket that was open before the restart. */
	public static void onServerStarted(MinecraftServer server) {
		GateState state = GateState.get(server);

		// A pocket whose world fails to open is logged but stays in state.pockets, so it is tried
		// again on the next start.
		for (GateState.PocketInfo pocket : new ArrayList<>(state.pockets.values())) {
			try {
				class_3218 world = open(server, pocket);

				// no return point for the owner: queue the pocket for deletion
				if (!state.returns.containsKey(pocket.owner())) {
					PENDING_CLEANUP.add(world.method_27983().method_29177());
				}
			} catch (Exception e) {
				BrivilioGates.LOGGER.error("Failed to reopen gate world {}", pocket.id(), e);
			}
		}
	}

	/**
	 * These maps are static and outlive a server instance, so clearing them keeps a later server
	 * in the same process from seeing stale handles or cooldowns.
	 */
	public static void onServerStopped(MinecraftServer server) {
		HANDLES.clear();
		PENDING_CLEANUP.clear();
		LAST_USE.clear();
	}

	/** Delete queued pockets that have no players left inside. */
	public static void tick(MinecraftServer server) {
		if (PENDING_CLEANUP.isEmpty()) {
			return;
		}

		// Each id is removed before its world is checked, so a pocket that still has players
		// leaves the queue and is only checked again once a later return or respawn queues it.
		for (class_2960 id : new ArrayList<>(PENDING_CLEANUP)) {
			PENDING_CLEANUP.remove(id);

			// A null world means the dimension is not loaded; the id is dropped without touching
			// the saved state.
			class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, id));

			if (world == null) {
				continue;
			}

			if (world.method_18456().isEmpty()) {
				RuntimeWorldHandle handle = HANDLES.remove(id);

				if (handle != null) {
					handle.delete();
				}

				GateState state = GateState.get(server);
				// Removing the entry keeps onServerStarted from reopening the deleted pocket.
				state.pockets.remove(id);
				state.method_80();
			}
		}
	}

	/**
	 * Reacts only when the player leaves a pocket by respawning into a non-pocket world; a respawn
	 * inside a pocket changes nothing.
	 */
	public static void onRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
		class_3218 from = oldPlayer.method_51469();

		if (!isGateWorld(from) || isGateWorld(newPlayer.method_51469())) {
			return;
		}

		// respawning outside the pocket drops the pending return point
		GateState state = GateState.get(newPlayer.method_5682());
		state.returns.remove(newPlayer.method_5667());
		state.method_80();

		// The old pocket is queued even if other players remain; tick leaves it alone while anyone
		// is inside.
		PENDING_CLEANUP.add(from.method_27983().method_29177());
	}

	/** Create a pocket for the chosen biome and send the player in. */
	public static void handleGo(class_3222 player, GoPayload payload) {
		MinecraftServer server = player.method_5682();

		if (server == null) {
			return;
		}

		class_3218 here = player.method_51469();
		class_2338 pos = payload.pos();

		// the screen is bound to the teleporter — validate, never
		// trust the packet
		if (isGateWorld(here) || GateWorlds.isSkyWorld(here)) {
			return;
		}

		// The player must be within 64.0 (squared) of the sent position's centre, checked first so
		// no far chunk is loaded, and the block there must be the teleporter.
		if (player.method_5707(class_243.method_24953(pos)) > 64.0
				|| !here.method_8320(pos).method_27852(ModBlocks.DIMENSION_TELEPORTER)) {
			return;
		}

		// Example: a use accepted at tick 100 and a retry at tick 130 gives 30 < 40, so the
		// cooldown message is shown; a retry at 140 passes.
		int now = server.method_3780();
		Integer last = LAST_USE.get(player.method_5667());

		if (last != null && now - last < COOLDOWN_TICKS) {
			player.method_7353(class_2561.method_43471("brivilio_gates.msg.cooldown").method_27692(class_124.field_1080), true);
			return;
		}

		// The time is stored before the biome is resolved and the world opened, so a failed
		// attempt still starts the cooldown.
		LAST_USE.put(player.method_5667(), now);

		class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
		class_6880<class_1959> biome = resolveBiome(biomes, payload.biome());

		if (biome == null) {
			player.method_7353(class_2561.method_43471("brivilio_gates.msg.no_biome").method_27692(class_124.field_1061), true);
			return;
		}

		// Biome entries from the registry carry a key, so orElseThrow gets the biome id used for
		// naming and saving.
		class_2960 biomeId = biome.method_40230().orElseThrow().method_29177();
		// The tags are tested in order, so a biome with both tags becomes NETHER; a biome with
		// neither becomes OVERWORLD.
		PocketStyle style = biome.method_40220(class_6908.field_36518) ? PocketStyle.NETHER
				: biome.method_40220(class_6908.field_37394) ? PocketStyle.END : PocketStyle.OVERWORLD;

		// The name is the prefix, then the current millis in base 36, then "_" and a random number
		// below 46656 (36 cubed) in base 36, e.g. a roll of 35 gives "z". It is lowercased because
		// identifier paths reject uppercase.
		String name = GateWorlds.GATE_PREFIX + Long.toString(System.currentTimeMillis(), 36) + "_"
				+ Integer.toString(ThreadLocalRandom.current().nextInt(46_656), 36);
		GateState.PocketInfo pocket = new GateState.PocketInfo(
				BrivilioGates.id(name.toLowerCase(Locale.ROOT)), biomeId,
				ThreadLocalRandom.current().nextLong(), style, player.method_5667());

		class_3218 target;

		try {
			// If opening fails, GateState is untouched and no return point is stored.
			target = open(server, pocket);
		} catch (Exception e) {
			BrivilioGates.LOGGER.error("Failed to create gate world for biome {}", biomeId, e);
			player.method_7353(class_2561.method_43471("brivilio_gates.msg.failed").method_27692(class_124.field_1061), true);
			return;
		}

		// State is written only after the world exists; the return point holds the player's
		// position and rotation in the origin world before the teleport.
		GateState state = GateState.get(server);
		state.pockets.put(pocket.id(), pocket);
		state.returns.put(player.method_5667(), new GateState.ReturnPoint(
				here.method_27983().method_29177(), player.method_23317(), player.method_23318(), player.method_23321(),
				player.method_36454(), player.method_36455()));
		state.method_80();

		here.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 1.0F, 1.4F);
		here.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
				80, 0.4, 0.9, 0.4, 0.08);

		// The return gate goes two blocks from the arrival block, not on it, so the player does
		// not land on the teleporter.
		class_2338 arrival = findArrival(target, style);
		placeReturnGate(target, arrival.method_10089(2));

		// Fall distance is reset so a fall that began before the teleport does no damage on
		// landing.
		player.field_6017 = 0.0F;
		// Adding 0.5 centres the player on the arrival block.
		player.method_14251(target, arrival.method_10263() + 0.5, arrival.method_10264(), arrival.method_10260() + 0.5, -90.0F, 0.0F);

		target.method_8396(null, arrival, class_3417.field_14879, class_3419.field_15248, 1.0F, 0.8F);
		target.method_8396(null, arrival, class_3417.field_26980, class_3419.field_15248, 1.5F, 0.7F);
		target.method_14199(class_2398.field_23190, arrival.method_10263() + 0.5, arrival.method_10264() + 1.0, arrival.method_10260() + 0.5,
				120, 0.6, 1.0, 0.6, 0.12);

		sendArrivalTitle(player, biomeId);
	}

	/**
	 * Returns null when no biome can be chosen; handleGo then shows the no_biome message.
	 */
	private static class_6880<class_1959> resolveBiome(class_2378<class_1959> biomes, String biome) {
		if (GoPayload.RANDOM.equals(biome)) {
			// For RANDOM, each registry biome except the one excluded key has an equal chance.
			List<class_6880.class_6883<class_1959>> all = biomes.method_40270()
					.filter(entry -> !entry.method_40225(class_1972.field_9473))
					.toList();

			if (all.isEmpty()) {
				return null;
			}

			return all.get(ThreadLocalRandom.current().nextInt(all.size()));
		}

		// An unparsable id or an id not present in the registry both yield null.
		class_2960 id = class_2960.method_12829(biome);

		if (id == null) {
			return null;
		}

		return biomes.method_40264(class_5321.method_29179(class_7924.field_41236, id)).orElse(null);
	}

	/** Bring the player back to where the gate was used. */
	public static void returnHome(class_3222 player) {
		MinecraftServer server = player.method_5682();

		if (server == null) {
			return;
		}

		class_3218 from = player.method_51469();
		class_3218 target = null;
		double x;
		double y;
		double z;
		float yaw = player.method_36454();
		float pitch = player.method_36455();

		GateState state = GateState.get(server);
		// The return point is removed before the teleport, so a second call without a new gate use
		// falls back to the overworld spawn.
		GateState.ReturnPoint home = state.returns.remove(player.method_5667());
		state.method_80();

		if (home != null) {
			target = server.method_3847(class_5321.method_29179(class_7924.field_41223, home.dimension()));
		}

		if (target == null || GateManager.isGateWorld(target)) {
			// the origin ceased to exist (or is itself a pocket);
			// fall back on the server's overworld spawn
			target = server.method_30002();
			class_2338 spawn = target.method_43126();
			x = spawn.method_10263() + 0.5;
			z = spawn.method_10260() + 0.5;
			// y is the top of the heightmap in the spawn column, so the player lands on the
			// surface there.
			y = target.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260());
		} else {
			x = home.x();
			y = home.y();
			z = home.z();
			yaw = home.yaw();
			pitch = home.pitch();
		}

		// Particles are spawned in the world being left, at the player's old position, before the
		// teleport moves them.
		from.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
				80, 0.4, 0.9, 0.4, 0.08);

		player.field_6017 = 0.0F;
		player.method_14251(target, x, y, z, yaw, pitch);

		target.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 0.8F, 1.3F);
		player.method_7353(class_2561.method_43471("brivilio_gates.msg.returned").method_27692(class_124.field_1075), true);

		// Only leaving a pocket queues cleanup; a return from a normal world queues nothing.
		if (isGateWorld(from)) {
			// queue the pocket for deletion once it is empty
			PENDING_CLEANUP.add(from.method_27983().method_29177());
		}
	}

	/** Open, configure and track a pocket world. */
	private static class_3218 open(MinecraftServer server, GateState.PocketInfo info) {
		// Used both for new pockets and for reopening saved ones on startup; any exception reaches
		// those callers.
		class_2378<class_1959> biomes = server.method_30611().method_30530(class_7924.field_41236);
		// If the saved biome is no longer registered, a fixed fallback biome is used; if that is
		// missing too, orElseThrow throws.
		class_6880<class_1959> biome = biomes
				.method_40264(class_5321.method_29179(class_7924.field_41236, info.biome()))
				.orElseGet(() -> biomes.method_40264(class_1972.field_9451).orElseThrow());

		class_5321<class_2874> type = switch (info.style()) {
			case NETHER -> class_7134.field_37667;
			case END -> END_LIKE;
			default -> class_7134.field_37666;
		};

		class_5321<class_5284> noise = switch (info.style()) {
			case NETHER -> class_5284.field_26357;
			case END -> class_5284.field_26358;
			default -> class_5284.field_26355;
		};

		class_6880<class_5284> settings = server.method_30611()
				.method_30530(class_7924.field_41243).method_40264(noise).orElseThrow();

		// A single-biome source fills the whole pocket with that biome; time only advances for
		// OVERWORLD-style pockets.
		RuntimeWorldConfig config = new RuntimeWorldConfig()
				.setDimensionType(type)
				.setGenerator(new class_3754(new class_1992(biome), settings))
				.setSeed(info.seed())
				.setShouldTickTime(info.style() == PocketStyle.OVERWORLD)
				.setMirrorOverworldGameRules(false)
				.setMirrorOverworldDifficulty(true)
				.setSunny(0);

		// Persistent worlds are keyed by id, so the same call creates a new pocket or reopens one
		// saved under that id.
		RuntimeWorldHandle handle = Fantasy.get(server).getOrOpenPersistentWorld(info.id(), config);
		class_3218 world = handle.asWorld();

		class_2784 border = world.method_8621();
		border.method_11978(0.0, 0.0);
		border.method_11969(WORLD_SIZE);

		// A reopened id overwrites any earlier handle for it.
		HANDLES.put(info.id(), handle);

		WorldRules.apply(server, world);

		return world;
	}

	/** A safe standing spot near the world's origin. */
	static class_2338 findArrival(class_3218 world, PocketStyle style) {
		for (int radius = 0; radius <= 48; radius += 4) {
			for (int dx = -radius; dx <= radius; dx += 4) {
				for (int dz = -radius; dz <= radius; dz += 4) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
						continue;
					}

					class_2338 feet = style == PocketStyle.NETHER
							? scanCavern(world, dx, dz) : scanSurface(world, dx, dz);

					if (feet != null) {
						return feet;
					}
				}
			}
		}

		// nothing found: raise a small island so nobody falls
		int y;

		if (style == PocketStyle.NETHER) {
			y = 70;
		} else {
			world.method_8497(0, 0);
			int top = world.method_8624(class_2902.class_2903.field_13197, 0, 0);
			// A top at or just above the world bottom means an empty column, so y 64 is used
			// instead.
			y = top <= world.method_31607() + 1 ? 64 : top;
		}

		class_2338 feet = new class_2338(0, y, 0);
		buildPlatform(world, feet.method_10074());

		return feet;
	}

	/** The feet position above the highest real ground in a column. */
	private static class_2338 scanSurface(class_3218 world, int x, int z) {
		// Shifting by 4 turns block coordinates into chunk coordinates; the chunk is loaded so the
		// heightmap is valid.
		world.method_8497(x >> 4, z >> 4);

		int y = world.method_8624(class_2902.class_2903.field_13203, x, z);

		// Rejects empty columns and tops within 2 blocks of the height limit, where feet and head
		// would not fit.
		if (y <= world.method_31607() + 1 || y >= world.method_31600() - 2) {
			return null;
		}

		class_2338 feet = new class_2338(x, y, z);

		return isStandable(world, feet) ? feet : null;
	}

	/** The first pocket on the way down from the cavern's ceiling. */
	private static class_2338 scanCavern(class_3218 world, int x, int z) {
		world.method_8497(x >> 4, z >> 4);

		int bottom = world.method_31607();
		// The scan starts 10 blocks below the lower of the world top and the logical height, then
		// stops above the bottom 4 layers.
		int ceiling = Math.min(world.method_31600(), bottom + world.method_32819()) - 10;

		for (int y = ceiling; y > bottom + 4; y--) {
			class_2338 feet = new class_2338(x, y, z);

			if (isStandable(world, feet)) {
				return feet;
			}
		}

		return null;
	}

	/**
	 * Ground must hold no fluid, must not be one of the two excluded blocks, and must have a full
	 * upward face; the feet and head blocks must both be open.
	 */
	private static boolean isStandable(class_3218 world, class_2338 feet) {
		class_2338 ground = feet.method_10074();
		class_2680 floor = world.method_8320(ground);

		if (floor.method_26227().method_15769()
				&& !floor.method_27852(class_2246.field_10092)
				&& !floor.method_27852(class_2246.field_27879)
				&& floor.method_26206(world, ground, class_2350.field_11036)) {
			return isOpen(world, feet) && isOpen(world, feet.method_10084());
		}

		return false;
	}

	private static boolean isOpen(class_3218 world, class_2338 pos) {
		class_2680 state = world.method_8320(pos);

		// Open means an empty collision shape and no fluid, so grass-like blocks count as open but
		// water does not.
		return state.method_26220(world, pos).method_1110() && state.method_26227().method_15769();
	}

	/** A 5x5 pad with the space above it cleared. */
	private static void buildPlatform(class_3218 world, class_2338 center) {
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				// True only for the four corners, where both offsets are 2; the other 21 blocks
				// get the second block type.
				boolean rim = Math.abs(dx) == 2 && Math.abs(dz) == 2;
				world.method_8501(center.method_10069(dx, 0, dz),
						rim? class_2246.field_27159.method_9564()
								: class_2246.field_28892.method_9564());

				// Clears three blocks above every pad block so a player standing on it has
				// headroom.
				for (int dy = 1; dy <= 3; dy++) {
					world.method_8501(center.method_10069(dx, dy, dz), class_2246.field_10124.method_9564());
				}
			}
		}
	}

	private static void placeReturnGate(class_3218 world, class_2338 pos) {
		class_2338 floor = pos.method_10074();

		// Places a block under the gate only when the existing floor lacks a full top face.
		if (!world.method_8320(floor).method_26206(world, floor, class_2350.field_11036)) {
			world.method_8501(floor, class_2246.field_28892.method_9564());
		}

		world.method_8501(pos, ModBlocks.DIMENSION_TELEPORTER.method_9564());

		// Fluid above the gate is replaced with air; solid blocks there are left alone.
		if (!world.method_8320(pos.method_10084()).method_26227().method_15769()) {
			world.method_8501(pos.method_10084(), class_2246.field_10124.method_9564());
		}
	}

	private static void sendArrivalTitle(class_3222 player, class_2960 biome) {
		// Uses the biome's translation key, falling back to the prettified path when no
		// translation exists.
		class_5250 biomeName = class_2561.method_48321(class_156.method_646("biome", biome),
				Names.prettify(biome.method_12832()));

		// Timing is sent before the two text packets: 10, 50 and 20 ticks.
		player.field_13987.method_14364(new class_5905(10, 50, 20));
		player.field_13987.method_14364(new class_5903(
				class_2561.method_43470("✦ ").method_27692(class_124.field_1076)
						.method_10852(biomeName.method_27692(class_124.field_1075))
						.method_10852(class_2561.method_43470(" ✦").method_27692(class_124.field_1076))));
		player.field_13987.method_14364(new class_5904(
				class_2561.method_43470("BRIVILIO GATES").method_27695(class_124.field_1068, class_124.field_1067)));
	}
}
