// Stand-in for Minecraft 1.21.1's BlockItem (net.minecraft.item): places its block where it is used, for building and
// running the mod without the game.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_1937 world = placement.method_8045();
        class_2338 pos = placement.method_8037();
        class_2680 there = world.method_8320(pos);
        if (!there.isAir() && there.method_26227().method_15769()) {
            return class_1269.field_5814;
        }
        class_2680 state = block.method_9605(placement);
        if (state == null || !world.method_8652(pos, state, 11)) {
            return class_1269.field_5814;
        }
        context.method_8041().decrement(1);
        return class_1269.field_5812;
    }
}
