// Stand-in for Minecraft 1.21.1's ItemStack (net.minecraft.item), with ComponentHolder's get, for building and running
// the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void decrement(int amount) {
        count -= amount;
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        return !isEmpty() && item == other;
    }

    /** get (ComponentHolder) */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** set: returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /** remove: returns the removed value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    /** The tooltip lines after the name, as the item writes them. */
    public List<class_2561> getTooltip() {
        List<class_2561> lines = new ArrayList<>();
        if (!isEmpty()) {
            item.method_7851(this, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        }
        return lines;
    }

    public boolean hasGlint() {
        return !isEmpty() && item.method_7886(this);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
