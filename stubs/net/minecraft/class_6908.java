// Stand-in for Minecraft 1.21.1's BiomeTags (net.minecraft.registry.tag), for building and running the mod without the game.
package net.minecraft;

public final class class_6908 {
    public static final class_6862<class_1959> field_36518 = of("is_nether");
    public static final class_6862<class_1959> field_37394 = of("is_end");

    private class_6908() {
    }

    private static class_6862<class_1959> of(String path) {
        return class_6862.of(class_7924.field_41236, class_2960.method_60655("minecraft", path));
    }
}
