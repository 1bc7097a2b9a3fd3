// Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api), for running the mod without the game.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
