// Stand-in for Minecraft 1.21.1's PacketCodecs (net.minecraft.network.codec), for building and running the mod without the game.
package net.minecraft;

public final class class_9135 {
    /** BOOL */
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.of(class_9129::writeBoolean, class_9129::readBoolean);
    /** INTEGER: four bytes, big-endian. */
    public static final class_9139<class_9129, Integer> field_49675 = class_9139.of(class_9129::writeInt, class_9129::readInt);
    /** VAR_INT */
    public static final class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::writeVarInt, class_9129::readVarInt);
    /** STRING: UTF-8 with its length first. */
    public static final class_9139<class_9129, String> field_48554 = class_9139.of(class_9129::writeString, class_9129::readString);

    private class_9135() {
    }
}
