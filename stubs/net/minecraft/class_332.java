// Stand-in for Minecraft 1.21.1's DrawContext (net.minecraft.client.gui): draws nothing, but keeps the strings drawn
// in a frame so whoever drives a screen can read what it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final List<String> texts = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public List<String> getDrawnTexts() {
        return texts;
    }

    /** The colour each kept string was drawn in, in the same order. */
    public List<Integer> getDrawnColors() {
        return colors;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** fillGradient */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void method_44380() {
    }

    /** drawText: returns the x after the text. */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        colors.add(color);
        return x + renderer.method_1727(text);
    }

    /** drawCenteredTextWithShadow */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        texts.add(text);
        colors.add(color);
    }
}
