// Stand-in for Minecraft 1.21.1's NbtElement (net.minecraft.nbt), for building and running the mod without the game.
package net.minecraft;

import java.util.Arrays;

/**
 * A tag in an NBT tree. Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double,
 * 8 string, 9 list, 10 compound, 11 int array.
 */
public interface class_2520 {
    byte getType();

    class_2520 copy();

    /** Any of the number tags (types 1 to 6). */
    interface NumberTag extends class_2520 {
        Number number();
    }

    record ByteTag(byte value) implements NumberTag {
        public byte getType() { return 1; }
        public class_2520 copy() { return this; }
        public Number number() { return value; }
        public String toString() { return value + "b"; }
    }

    record IntTag(int value) implements NumberTag {
        public byte getType() { return 3; }
        public class_2520 copy() { return this; }
        public Number number() { return value; }
        public String toString() { return Integer.toString(value); }
    }

    record LongTag(long value) implements NumberTag {
        public byte getType() { return 4; }
        public class_2520 copy() { return this; }
        public Number number() { return value; }
        public String toString() { return value + "L"; }
    }

    /**
     * As records, FloatTag and DoubleTag compare values as Float.compare and Double.compare do, so
     * NaN tags are equal and 0.0 differs from -0.0; the game's tags compare with ==.
     */
    record FloatTag(float value) implements NumberTag {
        public byte getType() { return 5; }
        public class_2520 copy() { return this; }
        public Number number() { return value; }
        public String toString() { return value + "f"; }
    }

    record DoubleTag(double value) implements NumberTag {
        public byte getType() { return 6; }
        public class_2520 copy() { return this; }
        public Number number() { return value; }
        public String toString() { return value + "d"; }
    }

    record StringTag(String value) implements class_2520 {
        public StringTag {
            if (value == null) {
                throw new NullPointerException("null string tag");
            }
        }

        public byte getType() { return 8; }
        public class_2520 copy() { return this; }

        public String toString() {
            // Always uses double quotes; the game switches to single quotes when the first quote
            // character in the text is a double quote.
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
    }

    final class IntArrayTag implements class_2520 {
        private final int[] value;

        public IntArrayTag(int[] value) {
            this.value = value;
        }

        /** The stored array itself (not a copy). */
        public int[] value() {
            return value;
        }

        public byte getType() { return 11; }

        public class_2520 copy() {
            return new IntArrayTag(value.clone());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IntArrayTag other && Arrays.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(value);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("[I;");
            for (int i = 0; i < value.length; i++) {
                sb.append(i == 0 ? "" : ",").append(value[i]);
            }
            return sb.append(']').toString();
        }
    }
}
