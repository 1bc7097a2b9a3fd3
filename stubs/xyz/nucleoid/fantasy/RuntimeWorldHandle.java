// Stand-in for Fantasy's RuntimeWorldHandle (xyz.nucleoid.fantasy), for running the mod without the library.
package xyz.nucleoid.fantasy;

import net.minecraft.class_3218;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public final class RuntimeWorldHandle {
    private final class_3218 world;

    RuntimeWorldHandle(class_3218 world) {
        this.world = world;
    }

    public class_3218 asWorld() {
        return world;
    }

    /** Unloads the world from its server and deletes its folder from the save. */
    public void delete() {
        world.method_8503().removeWorld(world);
        Path dir = world.getDirectory();
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not delete " + dir, e);
        }
    }
}
