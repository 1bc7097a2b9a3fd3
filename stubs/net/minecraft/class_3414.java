// Stand-in for Minecraft 1.21.1's SoundEvent (net.minecraft.sound), for building and running the mod without the game.
package net.minecraft;

public record class_3414(class_2960 id) {
}
