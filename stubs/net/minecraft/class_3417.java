// Stand-in for Minecraft 1.21.1's SoundEvents (net.minecraft.sound): the sound events the mod plays, for building and
// running the mod without the game.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14703 = of("block.portal.trigger");
    public static final class_3414 field_14716 = of("block.end_portal.spawn");
    public static final class_3414 field_14879 = of("entity.enderman.teleport");
    public static final class_3414 field_14891 = of("block.amethyst_block.chime");
    public static final class_3414 field_19344 = of("block.beacon.deactivate");
    public static final class_3414 field_26980 = of("block.respawn_anchor.set_spawn");
    public static final class_6880<class_3414> field_15015 = new class_6880.class_6883<>(
            class_5321.method_29179(class_7924.SOUND_EVENT, class_2960.method_60655("minecraft", "ui.button.click")),
            of("ui.button.click"));

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
