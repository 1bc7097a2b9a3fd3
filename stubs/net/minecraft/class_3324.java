// Stand-in for Minecraft 1.21.1's PlayerManager (net.minecraft.server): players joining, each with its own client,
// and respawning, firing Fabric API's JOIN and AFTER_RESPAWN; where each player was is kept in the save, as the game's
// player data. For running the mod without the game.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }

    /**
     * A player joins where its saved data puts it, or at the overworld spawn when it has none or its world is not
     * loaded, connected to a new client that becomes the current one; then JOIN fires.
     */
    public class_3222 join(String name) {
        class_3218 overworld = server.method_30002();
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_2487 saved = read(playerFile(uuid));
        class_3218 world = saved == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223,
                class_2960.method_12829(saved.method_10558("Dimension"))));
        class_3222 player = new class_3222(world != null ? world : overworld, name, uuid);
        if (world != null) {
            player.refreshPositionAndAngles(saved.method_10574("X"), saved.method_10574("Y"), saved.method_10574("Z"),
                    saved.method_10583("Yaw"), saved.method_10583("Pitch"));
        } else {
            class_2338 spawn = overworld.method_43126();
            int y = overworld.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(),
                    spawn.method_10260());
            player.refreshPositionAndAngles(spawn.method_10263() + 0.5, y, spawn.method_10260() + 0.5, 0.0F, 0.0F);
        }
        players.add(player);
        player.method_51469().addPlayer(player);
        class_310 client = new class_310();
        client.connect(player.field_13987, server.method_30611());
        PacketSender sender = payload -> net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player, payload);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, sender, server);
        return player;
    }

    /** Saves each player's world and position in the save's playerdata folder, as the game does on stop. */
    public void save() {
        for (class_3222 player : players) {
            class_2487 nbt = new class_2487();
            nbt.method_10582("Dimension", player.method_51469().method_27983().method_29177().toString());
            nbt.method_10549("X", player.method_23317());
            nbt.method_10549("Y", player.method_23318());
            nbt.method_10549("Z", player.method_23321());
            nbt.method_10548("Yaw", player.method_36454());
            nbt.method_10548("Pitch", player.method_36455());
            try {
                NbtIo.write(nbt, playerFile(player.method_5667()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private Path playerFile(UUID uuid) {
        return server.getSaveDir().resolve("playerdata").resolve(uuid + ".dat");
    }

    private static class_2487 read(Path file) {
        try {
            return NbtIo.read(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void remove(class_3222 player) {
        players.remove(player);
        player.method_51469().removePlayer(player);
    }

    /** Respawns the player at its respawn target as a new player object on the same connection; then AFTER_RESPAWN fires. */
    public class_3222 respawnPlayer(class_3222 player, boolean alive) {
        class_5454 target = player.method_60590(alive, class_5454.field_52245);
        class_3222 respawned = new class_3222(target.comp_2820(), player.getName(), player.method_5667());
        respawned.setSpawnPoint(player.getSpawnPointDimension(), player.getSpawnPointPosition());
        respawned.field_13987 = player.field_13987;
        respawned.field_13987.field_14140 = respawned;
        respawned.refreshPositionAndAngles(target.comp_2821().field_1352, target.comp_2821().field_1351,
                target.comp_2821().field_1350, target.comp_2823(), 0.0F);
        players.set(players.indexOf(player), respawned);
        player.method_51469().removePlayer(player);
        target.comp_2820().addPlayer(respawned);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, alive);
        return respawned;
    }
}
