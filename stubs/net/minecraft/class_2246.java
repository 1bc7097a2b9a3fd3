// Stand-in for Minecraft 1.21.1's Blocks (net.minecraft.block): the vanilla blocks the mod and the stand-in host use,
// for building and running the mod without the game.
package net.minecraft;

public final class class_2246 {
    /**
     * Every block is a plain class_2248, so sand, red sand and gravel don't fall and the magma
     * block doesn't hurt entities, unlike the game's own block classes.
     */
    public static final class_2248 field_10124 = register("air", class_4970.class_2251.method_9637().air());
    public static final class_2248 field_10382 = register("water", class_4970.class_2251.method_9637().liquid().method_9629(100.0F, 100.0F));
    public static final class_2248 field_27879 = register("powder_snow", class_4970.class_2251.method_9637().method_9634().method_9629(0.25F, 0.25F));
    public static final class_2248 field_9979 = register("sandstone", class_4970.class_2251.method_9637().method_9629(0.8F, 0.8F));
    public static final class_2248 field_10092 = register("magma_block", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    public static final class_2248 field_10102 = register("sand", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    public static final class_2248 field_10114 = register("soul_sand", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    public static final class_2248 field_10184 = register("orange_terracotta", class_4970.class_2251.method_9637().method_9629(1.25F, 1.25F));
    public static final class_2248 field_10219 = register("grass_block", class_4970.class_2251.method_9637().method_9629(0.6F, 0.6F));
    public static final class_2248 field_10255 = register("gravel", class_4970.class_2251.method_9637().method_9629(0.6F, 0.6F));
    /**
     * Blast resistance is set equal to hardness for each block, which differs from the game for
     * several: there stone has 6.0, obsidian 1200 and end stone 9.0.
     */
    public static final class_2248 field_10340 = register("stone", class_4970.class_2251.method_9637().method_9629(1.5F, 1.5F));
    public static final class_2248 field_10402 = register("mycelium", class_4970.class_2251.method_9637().method_9629(0.6F, 0.6F));
    public static final class_2248 field_10415 = register("terracotta", class_4970.class_2251.method_9637().method_9629(1.25F, 1.25F));
    public static final class_2248 field_10471 = register("end_stone", class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F));
    public static final class_2248 field_10491 = register("snow_block", class_4970.class_2251.method_9637().method_9629(0.2F, 0.2F));
    public static final class_2248 field_10515 = register("netherrack", class_4970.class_2251.method_9637().method_9629(0.4F, 0.4F));
    public static final class_2248 field_10534 = register("red_sand", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    public static final class_2248 field_10540 = register("obsidian", class_4970.class_2251.method_9637().method_9629(50.0F, 50.0F));
    public static final class_2248 field_10566 = register("dirt", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    public static final class_2248 field_22090 = register("soul_soil", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    public static final class_2248 field_22091 = register("basalt", class_4970.class_2251.method_9637().method_9629(1.25F, 1.25F));
    public static final class_2248 field_22113 = register("warped_nylium", class_4970.class_2251.method_9637().method_9629(0.4F, 0.4F));
    public static final class_2248 field_22120 = register("crimson_nylium", class_4970.class_2251.method_9637().method_9629(0.4F, 0.4F));
    public static final class_2248 field_22423 = register("crying_obsidian", class_4970.class_2251.method_9637().method_9629(50.0F, 50.0F));
    public static final class_2248 field_23869 = register("blackstone", class_4970.class_2251.method_9637().method_9629(1.5F, 1.5F));
    public static final class_2248 field_27159 = register("amethyst_block", class_4970.class_2251.method_9637().method_9629(1.5F, 1.5F));
    public static final class_2248 field_28049 = register("dripstone_block", class_4970.class_2251.method_9637().method_9629(1.5F, 1.5F));
    public static final class_2248 field_28681 = register("moss_block", class_4970.class_2251.method_9637().method_9629(0.1F, 0.1F));
    public static final class_2248 field_28888 = register("deepslate", class_4970.class_2251.method_9637().method_9629(3.0F, 3.0F));
    public static final class_2248 field_28892 = register("polished_deepslate", class_4970.class_2251.method_9637().method_9629(3.5F, 3.5F));
    public static final class_2248 field_37568 = register("sculk", class_4970.class_2251.method_9637().method_9629(0.2F, 0.2F));
    public static final class_2248 field_37576 = register("mud", class_4970.class_2251.method_9637().method_9629(0.5F, 0.5F));
    /**
     * Only bedrock's hardness is -1 in the game, which makes it unbreakable; its blast resistance
     * there is 3600000, not -1.
     */
    public static final class_2248 BEDROCK = register("bedrock", class_4970.class_2251.method_9637().method_9629(-1.0F, -1.0F));

    private class_2246() {
    }

    private static class_2248 register(String path, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), new class_2248(settings));
    }
}
