// Stand-in for Minecraft 1.21.1's DimensionTypes (net.minecraft.world.dimension), for building and running the mod without the game.
package net.minecraft;

public final class class_7134 {
    public static final class_5321<class_2874> field_37666 = of("overworld");
    public static final class_5321<class_2874> field_37667 = of("the_nether");

    private class_7134() {
    }

    private static class_5321<class_2874> of(String path) {
        return class_5321.method_29179(class_7924.field_41241, class_2960.method_60655("minecraft", path));
    }
}
