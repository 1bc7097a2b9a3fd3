// Stand-in for Minecraft 1.21.1's Item (net.minecraft.item), for building and running the mod without the game.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** use: right-click in the air. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // This always passes; the game's Item.use first lets an item with a food component be
        // eaten, returning consume or fail.
        return class_1271.pass(user.method_5998(hand));
    }

    /** useOnBlock */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** appendTooltip */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** hasGlint */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.getId(this);
        return "Item{" + (id == null ? "unregistered" : id) + "}";
    }

    /** Settings */
    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.COMMON;

        /** maxCount */
        public class_1793 method_7889(int count) {
            this.maxCount = count;
            return this;
        }

        /** rarity */
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }

    /** TooltipContext */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() { };
    }
}
