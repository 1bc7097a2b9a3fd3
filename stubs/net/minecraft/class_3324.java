// Stand-in for Minecraft 1.21.1's PlayerManager (net.minecraft.server): players joining, each with its own client,
// and respawning, firing Fabric API's JOIN and AFTER_RESPAWN. For running the mod without the game.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

import java.nio.charset.StandardCharsets;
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

    /** A player joins at the overworld spawn, connected to a new client that becomes the current one; then JOIN fires. */
    public class_3222 join(String name) {
        class_3218 overworld = server.method_30002();
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(overworld, name, uuid);
        class_2338 spawn = overworld.method_43126();
        int y = overworld.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260());
        player.refreshPositionAndAngles(spawn.method_10263() + 0.5, y, spawn.method_10260() + 0.5, 0.0F, 0.0F);
        players.add(player);
        overworld.addPlayer(player);
        class_310 client = new class_310();
        client.connect(player.field_13987, server.method_30611());
        PacketSender sender = payload -> net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player, payload);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, sender, server);
        return player;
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
