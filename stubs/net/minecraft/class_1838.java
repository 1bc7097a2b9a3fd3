// Stand-in for Minecraft 1.21.1's ItemUsageContext (net.minecraft.item), for building and running the mod without the game.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    /** getPlayer */
    public class_1657 method_8036() {
        return player;
    }

    /** getBlockPos: the block that was clicked. */
    public class_2338 method_8037() {
        return hit.pos();
    }

    /** getSide */
    public class_2350 method_8038() {
        return hit.side();
    }

    /** getStack */
    public class_1799 method_8041() {
        return stack;
    }

    /** getWorld */
    public class_1937 method_8045() {
        return world;
    }

    public class_1268 getHand() {
        return hand;
    }

    protected class_3965 getHit() {
        return hit;
    }

    /** shouldCancelInteraction: the player sneaks. */
    public boolean method_8046() {
        return player != null && player.isSneaking();
    }
}
