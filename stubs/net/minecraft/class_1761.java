// Stand-in for Minecraft 1.21.1's ItemGroup (net.minecraft.item): a creative tab, for building and running the mod
// without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final Supplier<class_1799> icon;
    private final class_2561 displayName;
    private final class_7914 entries;

    private class_1761(Supplier<class_1799> icon, class_2561 displayName, class_7914 entries) {
        this.icon = icon;
        this.displayName = displayName;
        this.entries = entries;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    /** The stacks the tab shows, in the order its entry collector adds them. */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        // Stacks are rebuilt on every call and an item added twice shows twice; the game's tab
        // keeps the stacks from its last entries update and throws on a repeated stack.
        entries.accept(new DisplayContext(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /** DisplayContext */
    public static final class DisplayContext {
    }

    /** Entries */
    @FunctionalInterface
    public interface class_7704 {
        /** add */
        void method_45421(class_1935 item);
    }

    /** EntryCollector */
    @FunctionalInterface
    public interface class_7914 {
        void accept(DisplayContext context, class_7704 entries);
    }

    /** Builder */
    public static final class class_7913 {
        private Supplier<class_1799> icon = () -> class_1799.EMPTY;
        private class_2561 displayName = class_2561.method_43470("");
        private class_7914 entries = (context, entries) -> { };

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /** displayName */
        public class_7913 method_47321(class_2561 name) {
            this.displayName = name;
            return this;
        }

        /** entries */
        public class_7913 method_47317(class_7914 collector) {
            this.entries = collector;
            return this;
        }

        /** build */
        public class_1761 method_47324() {
            return new class_1761(icon, displayName, entries);
        }
    }
}
