// Stand-in for Minecraft 1.21.1's BlockHitResult (net.minecraft.util.hit), for building and running the mod without the game.
package net.minecraft;

public record class_3965(class_2338 pos, class_2350 side) {
}
