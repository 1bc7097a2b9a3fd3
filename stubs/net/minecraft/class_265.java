// Stand-in for Minecraft 1.21.1's VoxelShape (net.minecraft.util.shape): one box in block units, or none, for building
// and running the mod without the game.
package net.minecraft;

public final class class_265 {
    public static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);
    public static final class_265 FULL_CUBE = new class_265(0, 0, 0, 1, 1, 1);

    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** isEmpty */
    public boolean method_1110() {
        return maxX <= minX || maxY <= minY || maxZ <= minZ;
    }
}
