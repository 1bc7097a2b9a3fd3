// Stand-in for Minecraft 1.21.1's Direction (net.minecraft.util.math), for building and running the mod without the game.
package net.minecraft;

/**
 * Six directions, each a unit offset along one axis; the opposite, the axis and the clockwise turn
 * all follow from those offsets, and turning up or down throws, as in Minecraft.
 */
public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    final int offsetX;
    final int offsetY;
    final int offsetZ;

    class_2350(int x, int y, int z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    /** getOpposite */
    public class_2350 method_10153() {
        for (class_2350 d : values()) {
            if (d.offsetX == -offsetX && d.offsetY == -offsetY && d.offsetZ == -offsetZ) return d;
        }
        throw new IllegalStateException();
    }

    /** getAxis */
    public class_2351 method_10166() {
        return offsetX != 0 ? class_2351.field_11048 : offsetY != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** rotateYClockwise: north, east, south, west in turn. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** Axis */
    public enum class_2351 {
        field_11048, field_11052, field_11051;

        @Override
        public String toString() {
            return this == field_11048 ? "x" : this == field_11052 ? "y" : "z";
        }
    }
}
