// Stand-in for Minecraft 1.21.1's ClickableWidget (net.minecraft.client.gui.widget), for running the mod without the game.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    /** visible */
    public boolean field_22764 = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private boolean focused;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game's widget, a hit here plays no click sound and calls no onClick. It only
        // reports a left click over a visible widget.
        return button == 0 && isMouseOver(mouseX, mouseY);
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }
}
