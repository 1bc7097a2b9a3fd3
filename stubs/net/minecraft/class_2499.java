// Stand-in for Minecraft 1.21.1's NbtList (net.minecraft.nbt), for building and running the mod without the game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 result = new class_2499();
        for (class_2520 e : elements) {
            result.elements.add(e.copy());
        }
        return result;
    }

    /** Type id of the elements, or 0 when the list is empty. */
    public byte getHeldType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    private void checkType(class_2520 element, boolean replacingOnly) {
        if (element == null) {
            throw new NullPointerException("null list element");
        }
        if (!elements.isEmpty() && !replacingOnly && element.getType() != getHeldType()) {
            throw new IllegalArgumentException("Cannot add tag of type " + element.getType()
                    + " to a list of type " + getHeldType());
        }
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element, false);
        elements.add(index, element);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        checkType(element, elements.size() == 1);
        return elements.set(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    /** getCompound: the element at index, or a new empty compound if it is not one (or out of range). */
    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 c) {
            return c;
        }
        return new class_2487();
    }
}
