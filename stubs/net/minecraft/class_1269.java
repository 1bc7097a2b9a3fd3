// Stand-in for Minecraft 1.21.1's ActionResult (net.minecraft.util), for building and running the mod without the game.
package net.minecraft;

public enum class_1269 {
    field_5812,  // SUCCESS
    field_21466, // CONSUME
    field_5811,  // PASS
    field_5814;  // FAIL

    /** isAccepted: the interaction was handled. */
    public boolean isAccepted() {
        return this == field_5812 || this == field_21466;
    }
}
