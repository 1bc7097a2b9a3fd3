// Stand-in for Minecraft 1.21.1's PersistentStateManager (net.minecraft.world): states under data/<id>.dat in the save,
// written with their writeNbt and read back with their Type, for building and running the mod without the game.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    /** getOrCreate */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            try {
                class_2487 nbt = NbtIo.read(file(id));
                state = nbt == null ? type.constructor().get() : type.deserializer().apply(nbt.method_10562("data"), registries);
            } catch (IOException e) {
                // A failed read throws here; the game logs it and starts a fresh state.
                throw new UncheckedIOException("Could not read saved data " + id, e);
            }
            loaded.put(id, state);
        }
        return (T) state;
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) {
                return;
            }
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), registries));
            try {
                NbtIo.write(root, file(id));
            } catch (IOException e) {
                // Likewise thrown here, where the game logs a failed save.
                throw new UncheckedIOException("Could not save data " + id, e);
            }
            state.setDirty(false);
        });
    }

    private Path file(String id) {
        return directory.resolve(id + ".dat");
    }
}
