// Stand-in for Minecraft 1.21.1's Entity (net.minecraft.entity), with EntityLike's members, for building and running
// the mod without the game.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private final UUID uuid;
    /** fallDistance */
    public float field_6017;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer */
    public net.minecraft.server.MinecraftServer method_5682() {
        // With no world this returns null; the game's Entity.getServer reads the world without a
        // null check, so there it would throw.
        return world == null ? null : world.method_8503();
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getBlockPos: the block the entity's feet are in. */
    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    /** squaredDistanceTo */
    public double method_5707(class_243 pos) {
        return new class_243(x, y, z).squaredDistanceTo(pos);
    }

    public class_243 getPos() {
        return new class_243(x, y, z);
    }

    public void refreshPositionAndAngles(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
