// Stand-in for Minecraft 1.21.1's RegistryWrapper (net.minecraft.registry), for building and running the mod without the game.
package net.minecraft;

public interface class_7225<T> {
    /** WrapperLookup: what NBT reading and writing is handed to look registries up. */
    interface class_7874 {
    }
}
