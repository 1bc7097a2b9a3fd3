// Stand-in for Minecraft 1.21.1's PlayerEntity (net.minecraft.entity.player), for building and running the mod without the game.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private boolean sneaking;

    protected class_1657(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** sendMessage(text, overlay): overlay true shows it in the action bar, false in chat. */
    public void method_7353(class_2561 message, boolean overlay) {
    }
}
