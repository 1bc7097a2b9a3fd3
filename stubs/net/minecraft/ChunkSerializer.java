// Stand-in for Minecraft 1.21.1's ChunkSerializer (net.minecraft.world.ChunkSerializer): a chunk's sections as a state
// palette and indices, and its block entities through their writeNbt and readNbt. For running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChunkSerializer {
    private ChunkSerializer() {
    }

    static class_2487 write(class_3218 world, class_2791 chunk) {
        class_2487 nbt = new class_2487();
        // Keys and layout differ from the game's chunk format (xPos, zPos, Y, block_states), so
        // chunk files the game wrote cannot be read here.
        nbt.method_10569("x", chunk.method_12004().x());
        nbt.method_10569("z", chunk.method_12004().z());
        class_2499 sections = new class_2499();
        for (int s = 0; s < chunk.sections.length; s++) {
            class_2680[] states = chunk.sections[s];
            if (states == null) {
                continue;
            }
            Map<class_2680, Integer> palette = new LinkedHashMap<>();
            int[] indices = new int[states.length];
            for (int i = 0; i < states.length; i++) {
                class_2680 state = states[i] == null ? class_2246.field_10124.method_9564() : states[i];
                indices[i] = palette.computeIfAbsent(state, k -> palette.size());
            }
            class_2499 paletteNbt = new class_2499();
            palette.keySet().forEach(state -> paletteNbt.add(writeState(state)));
            class_2487 section = new class_2487();
            section.method_10569("y", s);
            section.method_10566("palette", paletteNbt);
            // One int per block is stored, where the game packs palette indices into a long array.
            section.putIntArray("states", indices);
            sections.add(section);
        }
        nbt.method_10566("sections", sections);
        class_2499 entities = new class_2499();
        chunk.blockEntities.values().forEach(entity -> entities.add(entity.createNbt(world.method_30349())));
        // Biomes, heightmaps and chunk status are not written, unlike the game's chunk data.
        nbt.method_10566("block_entities", entities);
        return nbt;
    }

    static void read(class_3218 world, class_2791 chunk, class_2487 nbt) {
        class_2499 sections = nbt.method_10554("sections", 10);
        for (int i = 0; i < sections.size(); i++) {
            class_2487 section = sections.method_10602(i);
            class_2499 paletteNbt = section.method_10554("palette", 10);
            List<class_2680> palette = new ArrayList<>();
            for (int p = 0; p < paletteNbt.size(); p++) {
                palette.add(readState(paletteNbt.method_10602(p)));
            }
            int[] indices = section.getIntArray("states");
            class_2680[] states = new class_2680[indices.length];
            for (int s = 0; s < indices.length; s++) {
                states[s] = palette.get(indices[s]);
            }
            chunk.sections[section.method_10550("y")] = states;
        }
        class_2499 entities = nbt.method_10554("block_entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            class_2487 data = entities.method_10602(i);
            class_2338 pos = new class_2338(data.method_10550("x"), data.method_10550("y"), data.method_10550("z"));
            class_2680 state = chunk.getBlockState(pos);
            if (state.getBlock() instanceof class_2343 provider) {
                class_2586 entity = provider.method_10123(pos, state);
                entity.read(data, world.method_30349());
                chunk.blockEntities.put(pos, entity);
            }
        }
    }

    private static class_2487 writeState(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.getId(state.getBlock()).toString());
        class_2487 properties = new class_2487();
        for (class_2769<?> property : state.getBlock().getStateManager().getProperties()) {
            properties.method_10582(property.getName(), valueOf(state, property));
        }
        nbt.method_10566("Properties", properties);
        return nbt;
    }

    private static class_2680 readState(class_2487 nbt) {
        class_2248 block = class_7923.field_41175.get(class_2960.method_12829(nbt.method_10558("Name")));
        class_2680 state = block.getStateManager().getDefaultState();
        class_2487 properties = nbt.method_10562("Properties");
        for (class_2769<?> property : block.getStateManager().getProperties()) {
            state = with(state, property, properties.method_10558(property.getName()));
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        for (T candidate : property.getValues()) {
            if (String.valueOf(candidate).equals(value)) {
                return state.method_11657(property, candidate);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> String valueOf(class_2680 state, class_2769<T> property) {
        return String.valueOf(state.method_11654(property));
    }
}
