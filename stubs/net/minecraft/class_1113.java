// Stand-in for Minecraft 1.21.1's SoundInstance (net.minecraft.client.sound), for running the mod without the game.
package net.minecraft;

public interface class_1113 {
    class_3414 getSound();
}
