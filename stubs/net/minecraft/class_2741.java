// Stand-in for Minecraft 1.21.1's Properties (net.minecraft.state.property), for building and running the mod without the game.
package net.minecraft;

public final class class_2741 {
    /** AXIS */
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.of("axis", class_2350.class_2351.class);

    private class_2741() {
    }
}
