// Stand-in for Minecraft 1.21.1's TooltipType (net.minecraft.item.tooltip), for building and running the mod without the game.
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = new class_1836() { };
}
