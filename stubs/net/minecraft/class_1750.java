// Stand-in for Minecraft 1.21.1's ItemPlacementContext (net.minecraft.item): getBlockPos is where the block goes, the
// clicked block itself when it can be replaced, else the space beside the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placePos;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.getHand(), context.method_8041(), context.getHit());
        class_2338 clicked = context.method_8037();
        this.placePos = context.method_8045().method_8320(clicked).isAir() ? clicked : clicked.method_10093(context.method_8038());
    }

    @Override
    public class_2338 method_8037() {
        return placePos;
    }
}
