// Stand-in for Minecraft 1.21.1's ChunkGeneratorSettings (net.minecraft.world.gen.chunk): here only what the plain
// stand-in noise generator lays down, a solid floor up to surfaceY and, for caves, a solid ceiling from ceilingY.
package net.minecraft;

public record class_5284(class_2248 filler, class_2248 surface, int surfaceY, int ceilingY) {
    public static final class_5321<class_5284> field_26355 = of("overworld");
    public static final class_5321<class_5284> field_26357 = of("nether");
    public static final class_5321<class_5284> field_26358 = of("end");

    private static class_5321<class_5284> of(String path) {
        return class_5321.method_29179(class_7924.field_41243, class_2960.method_60655("minecraft", path));
    }
}
