// Stand-in for Fabric Loader's ModInitializer (net.fabricmc.api), for running the mod without the game.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
