// Stand-in for Minecraft 1.21.1's TeleportTarget (net.minecraft.world), for building and running the mod without the game.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, float comp_2823, boolean comp_2825) {
    /** NO_OP */
    public static final class_9823 field_52245 = entity -> { };

    /** PostDimensionTransition */
    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
