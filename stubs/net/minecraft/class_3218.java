// Stand-in for Minecraft 1.21.1's ServerWorld (net.minecraft.server.world): block states and block entities by position
// in chunks its generator makes on first use, time, weather, game rules, border and players, saved under the save
// folder. For building and running the mod without the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final class_2874 type;
    private final class_2794 generator;
    private final long seed;
    private final Path directory;
    private final Map<Long, class_2791> chunks = new LinkedHashMap<>();
    private final Map<Long, class_2487> savedChunks = new HashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private final class_2784 border = new class_2784();
    private final class_26 stateManager;
    private final boolean shouldTickTime;
    private long timeOfDay;
    private boolean raining;
    private boolean thundering;
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2874 type, class_2794 generator, long seed,
            boolean shouldTickTime) {
        super(false);
        this.server = server;
        this.key = key;
        this.type = type;
        this.generator = generator;
        this.seed = seed;
        this.shouldTickTime = shouldTickTime;
        this.directory = server.getSaveDir().resolve("dimensions").resolve(key.method_29177().method_12836())
                .resolve(key.method_29177().method_12832());
        this.stateManager = new class_26(directory.resolve("data"), server.method_30611());
        loadChunks();
    }

    public Path getDirectory() {
        return directory;
    }

    public long getSeed() {
        return seed;
    }

    public class_2794 getChunkGenerator() {
        return generator;
    }

    @Override
    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public int method_31605() {
        return type.height();
    }

    @Override
    public int method_31607() {
        return type.minY();
    }

    /** getLogicalHeight */
    public int method_32819() {
        return type.logicalHeight();
    }

    /** getChunk(x, z): generated on first use by this world's generator, or read back from the save. */
    public class_2791 method_8497(int chunkX, int chunkZ) {
        long index = (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
        class_2791 chunk = chunks.get(index);
        if (chunk == null) {
            chunk = new class_2791(new class_1923(chunkX, chunkZ), this);
            chunks.put(index, chunk);
            class_2487 saved = savedChunks.remove(index);
            if (saved != null) {
                ChunkSerializer.read(this, chunk, saved);
            } else {
                // Only the noise and entity steps run in this stub, and they run synchronously.
                // The game also builds the surface, carves and places features before a chunk is
                // full.
                generator.method_12088(new class_6748(), new class_7138(), new class_5138(), chunk).join();
                generator.method_12107(new class_3233(this, chunk));
            }
            chunk.populateHeightmaps();
        }
        return chunk;
    }

    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return chunks.containsKey((long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL));
    }

    private class_2791 chunkAt(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return chunkAt(pos).getBlockState(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).getBlockEntity(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags argument is ignored in this stub: no neighbour updates, no sync to clients and
        // no block added or replaced callbacks. In the game the flags control these.
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) {
            return false;
        }
        class_2791 chunk = chunkAt(pos);
        class_2680 old = chunk.method_12010(pos, state, false);
        if (old == state) {
            return false;
        }
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            chunk.method_12032(type).method_12597(pos.method_10263() & 15, pos.method_10264(), pos.method_10260() & 15, state);
        }
        class_2338 at = pos.toImmutable();
        if (old.getBlock() != state.getBlock()) {
            chunk.blockEntities.remove(at);
            if (state.getBlock() instanceof class_2343 provider) {
                class_2586 entity = provider.method_10123(at, state);
                if (entity != null) {
                    chunk.blockEntities.put(at, entity);
                }
            }
        }
        return true;
    }

    /** getTopY(heightmap, x, z) */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return method_8497(x >> 4, z >> 4).method_12032(heightmap).get(x & 15, z & 15);
    }

    /** getBiome */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Samples the biome source directly at quarter-block coordinates. The game's world goes
        // through its seeded biome access, which adds a per-position offset.
        return generator.method_12098().getBiome(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
    }

    /** getPlayers */
    public List<class_3222> method_18456() {
        return players;
    }

    public void addPlayer(class_3222 player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public void removePlayer(class_3222 player) {
        players.remove(player);
    }

    @Override
    public class_1928 method_8450() {
        return gameRules;
    }

    @Override
    public class_2784 method_8621() {
        return border;
    }

    @Override
    public long method_8532() {
        return timeOfDay;
    }

    /** setTimeOfDay */
    public void method_29199(long time) {
        this.timeOfDay = time;
    }

    @Override
    public class_2338 method_43126() {
        return spawnPos;
    }

    public void setSpawnPos(class_2338 pos) {
        this.spawnPos = pos;
    }

    /** setWeather(clearDuration, rainDuration, raining, thundering) */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        // Both durations are dropped in this stub. The game stores them and counts them down to
        // end or start rain and thunder.
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Weather as a new world starts with it: already at full strength. */
    public void initWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
        this.rainGradient = this.rainGradientPrev = raining ? 1.0F : 0.0F;
        this.thunderGradient = this.thunderGradientPrev = thundering ? 1.0F : 0.0F;
    }

    /** spawnParticles: seen by clients only, so nothing is drawn here. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        // Nothing is sent and 0 is always returned in this stub. The game sends the particles to
        // nearby players and returns how many received them.
        return 0;
    }

    /** getPersistentStateManager */
    public class_26 method_17983() {
        return stateManager;
    }

    @Override
    public class_5455 method_30349() {
        return server.method_30611();
    }

    /** One server tick: the clock where the daylight rule and the world allow it, weather strength, and players touching blocks. */
    public void tick() {
        if (shouldTickTime && gameRules.getBoolean(class_1928.field_19396)) {
            timeOfDay++;
        }
        rainGradientPrev = rainGradient;
        rainGradient = class_3532.method_15363(rainGradient + (raining ? 0.01F : -0.01F), 0.0F, 1.0F);
        thunderGradientPrev = thunderGradient;
        thunderGradient = class_3532.method_15363(thunderGradient + (thundering ? 0.01F : -0.01F), 0.0F, 1.0F);
        for (class_3222 player : new ArrayList<>(players)) {
            touchBlocks(player);
        }
    }

    /** Calls onEntityCollision for every block the player's 0.6 by 1.8 box is in, as long as the player stays here. */
    private void touchBlocks(class_3222 player) {
        int minX = (int) Math.floor(player.method_23317() - 0.3), maxX = (int) Math.floor(player.method_23317() + 0.3);
        int minY = (int) Math.floor(player.method_23318()), maxY = (int) Math.floor(player.method_23318() + 1.8);
        int minZ = (int) Math.floor(player.method_23321() - 0.3), maxZ = (int) Math.floor(player.method_23321() + 0.3);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if (player.method_51469() != this) {
                        return;
                    }
                    class_2338 pos = new class_2338(x, y, z);
                    method_8320(pos).onEntityCollision(this, pos, player);
                }
            }
        }
    }

    /** Writes the loaded chunks (and those read but not yet loaded again) with their block entities, and the saved data. */
    public void save() {
        class_2499 list = new class_2499();
        chunks.values().forEach(chunk -> list.add(ChunkSerializer.write(this, chunk)));
        savedChunks.values().forEach(list::add);
        class_2487 root = new class_2487();
        root.method_10566("chunks", list);
        root.method_10544("time", timeOfDay);
        try {
            NbtIo.write(root, directory.resolve("chunks.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save " + key.method_29177(), e);
        }
        stateManager.save();
    }

    private void loadChunks() {
        try {
            class_2487 root = NbtIo.read(directory.resolve("chunks.dat"));
            if (root == null) {
                return;
            }
            timeOfDay = root.method_10537("time");
            class_2499 list = root.method_10554("chunks", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 chunk = list.method_10602(i);
                savedChunks.put((long) chunk.method_10550("x") << 32 | (chunk.method_10550("z") & 0xFFFFFFFFL), chunk);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + key.method_29177(), e);
        }
    }
}
