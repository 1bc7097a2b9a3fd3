// Stand-in for Minecraft 1.21.1's BiomeKeys (net.minecraft.world.biome), for building and running the mod without the game.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9451 = of("plains");
    public static final class_5321<class_1959> field_9473 = of("the_void");

    private class_1972() {
    }

    public static class_5321<class_1959> of(String path) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", path));
    }
}
