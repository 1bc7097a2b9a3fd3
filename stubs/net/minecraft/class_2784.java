// Stand-in for Minecraft 1.21.1's WorldBorder (net.minecraft.world.border), for building and running the mod without the game.
package net.minecraft;

public class class_2784 {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    /** setCenter */
    public void method_11978(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    /** setSize */
    public void method_11969(double size) {
        this.size = size;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public double getSize() {
        return size;
    }
}
