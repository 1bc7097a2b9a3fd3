/*
 * Keeps the data that must survive a restart in the overworld's persistent state: pockets by world
 * id and return points by player UUID. Saving turns each map into a list of compound tags and adds
 * the player UUID to each return entry. Loading rebuilds both maps and skips any entry whose
 * identifier does not parse or whose UUID is missing. GateManager changes the public maps directly
 * and calls method_80 after each change.
 */
package com.brivilio.gates.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Everything that has to survive a restart: which pockets exist and
 * who they belong to, plus where each player has to be sent back to.
 */
public class GateState extends class_18 {
	/**
	 * New states start empty through the constructor; saved ones are loaded through fromNbt.
	 */
	public static final class_18.class_8645<GateState> TYPE =
			new class_18.class_8645<>(GateState::new, GateState::fromNbt, null);

	/** One generated pocket world. */
	public record PocketInfo(class_2960 id, class_2960 biome, long seed, PocketStyle style, UUID owner) {
		/**
		 * The style is saved by enum name and read back through PocketStyle.byName, which returns
		 * OVERWORLD for unknown names.
		 */
		class_2487 toNbt() {
			class_2487 nbt = new class_2487();
			nbt.method_10582("id", id.toString());
			nbt.method_10582("biome", biome.toString());
			nbt.method_10544("seed", seed);
			nbt.method_10582("style", style.name());
			nbt.method_25927("owner", owner);
			return nbt;
		}

		static PocketInfo fromNbt(class_2487 nbt) {
			class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
			class_2960 biome = class_2960.method_12829(nbt.method_10558("biome"));

			// A pocket with an unparsable id or biome, or with no owner, is dropped when loading.
			if (id == null || biome == null || !nbt.method_25928("owner")) {
				return null;
			}

			return new PocketInfo(id, biome, nbt.method_10537("seed"),
					PocketStyle.byName(nbt.method_10558("style")), nbt.method_25926("owner"));
		}
	}

	/** Where a player has to be taken back to. */
	public record ReturnPoint(class_2960 dimension, double x, double y, double z, float yaw, float pitch) {
		class_2487 toNbt() {
			class_2487 nbt = new class_2487();
			nbt.method_10582("dimension", dimension.toString());
			nbt.method_10549("x", x);
			nbt.method_10549("y", y);
			nbt.method_10549("z", z);
			nbt.method_10548("yaw", yaw);
			nbt.method_10548("pitch", pitch);
			return nbt;
		}

		/**
		 * Only an unparsable dimension rejects an entry; coordinates and angles are read without a
		 * presence check.
		 */
		static ReturnPoint fromNbt(class_2487 nbt) {
			class_2960 dimension = class_2960.method_12829(nbt.method_10558("dimension"));

			if (dimension == null) {
				return null;
			}

			return new ReturnPoint(dimension, nbt.method_10574("x"), nbt.method_10574("y"), nbt.method_10574("z"),
					nbt.method_10583("yaw"), nbt.method_10583("pitch"));
		}
	}

	/**
	 * Insertion order is kept, so saving and reopening follow the order pockets were created.
	 */
	public final Map<class_2960, PocketInfo> pockets = new LinkedHashMap<>();
	/**
	 * One return point per player; a new gate use overwrites the previous one.
	 */
	public final Map<UUID, ReturnPoint> returns = new HashMap<>();

	public static GateState get(MinecraftServer server) {
		// Always stored on the overworld, so every dimension sees the same instance.
		return server.method_30002().method_17983().method_17924(TYPE, "brivilio_gates");
	}

	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
		class_2499 pocketList = new class_2499();
		for (PocketInfo pocket : pockets.values()) {
			pocketList.add(pocket.toNbt());
		}
		nbt.method_10566("pockets", pocketList);

		class_2499 returnList = new class_2499();
		returns.forEach((uuid, point) -> {
			class_2487 entry = point.toNbt();
			entry.method_25927("player", uuid);
			returnList.add(entry);
		});
		nbt.method_10566("returns", returnList);

		return nbt;
	}

	private static GateState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
		GateState state = new GateState();

		// 10 is the compound tag type
		class_2499 pocketList = nbt.method_10554("pockets", 10);
		for (int i = 0; i < pocketList.size(); i++) {
			PocketInfo pocket = PocketInfo.fromNbt(pocketList.method_10602(i));

			if (pocket != null) {
				state.pockets.put(pocket.id(), pocket);
			}
		}

		class_2499 returnList = nbt.method_10554("returns", 10);
		for (int i = 0; i < returnList.size(); i++) {
			class_2487 entry = returnList.method_10602(i);
			ReturnPoint point = ReturnPoint.fromNbt(entry);

			// Return entries without a player UUID are skipped because the map is keyed by it.
			if (point != null && entry.method_25928("player")) {
				state.returns.put(entry.method_25926("player"), point);
			}
		}

		return state;
	}
}
