// Stand-in for Minecraft 1.21.1's BlockPos (net.minecraft.util.math), for building and running the mod without the game.
package net.minecraft;

public class class_2338 extends class_2382 {
    /** PACKET_CODEC: three ints on the wire. */
    public static final class_9139<class_9129, class_2338> field_48404 = class_9139.of(
            (buf, pos) -> {
                // Three ints go on the wire here, twelve bytes, where the game packs a position
                // into one long.
                buf.writeInt(pos.method_10263());
                buf.writeInt(pos.method_10264());
                buf.writeInt(pos.method_10260());
            },
            buf -> new class_2338(buf.readInt(), buf.readInt(), buf.readInt()));

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** add */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    /** down */
    public class_2338 method_10074() {
        return new class_2338(x, y - 1, z);
    }

    /** up */
    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }

    /** up(n) */
    public class_2338 method_10086(int n) {
        return new class_2338(x, y + n, z);
    }

    /** east(n) */
    public class_2338 method_10089(int n) {
        return new class_2338(x + n, y, z);
    }

    /** offset(direction) */
    public class_2338 method_10093(class_2350 dir) {
        return method_10079(dir, 1);
    }

    /** offset(direction, n) */
    public class_2338 method_10079(class_2350 dir, int n) {
        return new class_2338(x + dir.offsetX * n, y + dir.offsetY * n, z + dir.offsetZ * n);
    }

    /** withY */
    public class_2338 method_33096(int newY) {
        return new class_2338(x, newY, z);
    }

    public class_2338 toImmutable() {
        // A new copy even for an immutable position, where the game returns the same object.
        return new class_2338(x, y, z);
    }

    /** Mutable */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        /** set */
        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
