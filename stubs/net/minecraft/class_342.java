// Stand-in for Minecraft 1.21.1's TextFieldWidget (net.minecraft.client.gui.widget): a one-line text box that takes
// typed characters and Backspace while visible and focused, telling its listener of each change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.textRenderer = textRenderer;
    }

    /** setDrawsBackground */
    public void method_1858(boolean draws) {
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            setTextAndNotify(text.substring(0, maxLength));
        }
    }

    /** setEditableColor */
    public void method_1868(int color) {
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** setText */
    public void method_1852(String text) {
        setTextAndNotify(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    private void setTextAndNotify(String text) {
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    private boolean isActive() {
        return field_22764 && method_25370();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!isActive() || chr < ' ' || chr == 127 || text.length() >= maxLength) {
            return false;
        }
        // Always appends at the end. The game's text box inserts at its cursor, which this stub
        // does not have.
        setTextAndNotify(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isActive()) {
            return false;
        }
        // Only Backspace is handled, and it removes the last character whatever the modifiers. The
        // game's box also handles Delete, arrows, Home, End and clipboard keys.
        if (keyCode == 259) {
            if (!text.isEmpty()) {
                setTextAndNotify(text.substring(0, text.length() - 1));
            }
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
            context.method_51433(textRenderer, shown, x, y, 0xFFFFFF, false);
        }
    }
}
