// Stand-in for Minecraft 1.21.1's NbtCompound (net.minecraft.nbt), for building and running the mod without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 result = new class_2487();
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            result.entries.put(e.getKey(), e.getValue().copy());
        }
        return result;
    }

    // ---- put / get by element ----

    /** put: stores the element and returns the previous one, or null. */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) {
            throw new NullPointerException("null element for key " + key);
        }
        return entries.put(key, element);
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    // ---- contains ----

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** contains with a type id; 99 matches any number type (1 to 6). */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        int actual = element.getType();
        if (type == 99) {
            return actual >= 1 && actual <= 6;
        }
        return actual == type;
    }

    // ---- numbers ----

    private Number number(String key) {
        return entries.get(key) instanceof NumberTag n ? n.number() : null;
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, new IntTag(value));
    }

    /** getInt */
    public int method_10550(String key) {
        Number n = number(key);
        return n == null ? 0 : n.intValue();
    }

    /** putLong */
    public void method_10544(String key, long value) {
        entries.put(key, new LongTag(value));
    }

    /** getLong */
    public long method_10537(String key) {
        Number n = number(key);
        return n == null ? 0L : n.longValue();
    }

    /** putFloat */
    public void method_10548(String key, float value) {
        entries.put(key, new FloatTag(value));
    }

    /** getFloat */
    public float method_10583(String key) {
        Number n = number(key);
        return n == null ? 0f : n.floatValue();
    }

    /** putDouble */
    public void method_10549(String key, double value) {
        entries.put(key, new DoubleTag(value));
    }

    /** getDouble */
    public double method_10574(String key) {
        Number n = number(key);
        return n == null ? 0.0 : n.doubleValue();
    }

    /** putBoolean (stored as a byte 1 or 0) */
    public void method_10556(String key, boolean value) {
        entries.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    /** getBoolean */
    public boolean method_10577(String key) {
        Number n = number(key);
        return n != null && n.byteValue() != 0;
    }

    // ---- strings ----

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, new StringTag(value));
    }

    /** getString ("" if missing or not a string) */
    public String method_10558(String key) {
        return entries.get(key) instanceof StringTag s ? s.value() : "";
    }

    // ---- int arrays and UUIDs ----

    public void putIntArray(String key, int[] value) {
        entries.put(key, new IntArrayTag(value));
    }

    /** The stored array (not a copy), or an empty array if missing or wrong type. */
    public int[] getIntArray(String key) {
        return entries.get(key) instanceof IntArrayTag a ? a.value() : new int[0];
    }

    /** putUuid (stored as an int array of 4 ints, most significant first) */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** getUuid; throws IllegalArgumentException unless containsUuid(key). */
    public UUID method_25926(String key) {
        if (!method_25928(key)) {
            throw new IllegalArgumentException("No UUID (int array of 4) under key " + key);
        }
        int[] a = getIntArray(key);
        long most = ((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL);
        long least = ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    /** containsUuid */
    public boolean method_25928(String key) {
        return entries.get(key) instanceof IntArrayTag a && a.value().length == 4;
    }

    // ---- nested ----

    /** getCompound: the stored compound, or a new empty one if missing or wrong type. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /**
     * getList: the stored list if its element type matches or it is empty,
     * else a new empty list.
     */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list
                && (list.isEmpty() || list.getHeldType() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    // ---- Object ----

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
