// Stand-in for Minecraft 1.21.1's MatrixStack (net.minecraft.client.util.math): no renderer, so only the nesting is kept.
package net.minecraft;

public class class_4587 {
    private int depth;

    /** push */
    public void method_22903() {
        depth++;
    }

    /** pop */
    public void method_22909() {
        if (--depth < 0) {
            throw new IllegalStateException("Matrix stack popped more than pushed");
        }
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
    }
}
