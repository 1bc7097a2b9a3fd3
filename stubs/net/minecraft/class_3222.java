// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (net.minecraft.server.network), for building and running the mod
// without the game.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    /** networkHandler */
    public class_3244 field_13987;
    private final String name;
    private final List<class_2561> actionBar = new ArrayList<>();
    private final List<class_2561> chat = new ArrayList<>();
    private class_5321<class_1937> spawnWorld;
    private class_2338 spawnPos;

    public class_3222(class_3218 world, String name, UUID uuid) {
        super(world, uuid);
        this.name = name;
        this.field_13987 = new class_3244(this);
    }

    public String getName() {
        return name;
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    public List<class_2561> getActionBarMessages() {
        return actionBar;
    }

    public List<class_2561> getChatMessages() {
        return chat;
    }

    /** teleport(world, x, y, z, yaw, pitch); a change of world fires AFTER_PLAYER_CHANGE_WORLD. */
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        class_3218 origin = method_51469();
        refreshPositionAndAngles(x, y, z, yaw, pitch);
        if (origin != target) {
            origin.removePlayer(this);
            this.world = target;
            target.addPlayer(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, target);
        }
    }

    /**
     * Right-click on a block, as the game's interaction manager does it: the block's onUse first (skipped while sneaking
     * with something in hand), then the held item's useOnBlock.
     */
    public class_1269 interactBlock(class_1268 hand, class_2338 pos, class_2350 side) {
        class_3965 hit = new class_3965(pos, side);
        class_1799 stack = method_5998(hand);
        boolean skipBlock = isSneaking() && (!method_6047().isEmpty() || !method_6079().isEmpty());
        if (!skipBlock) {
            class_1269 result = method_51469().method_8320(pos).onUse(world, pos, this, hit);
            if (result.isAccepted()) {
                return result;
            }
        }
        return stack.isEmpty() ? class_1269.field_5811 : stack.getItem().method_7884(new class_1838(this, hand, hit));
    }

    /** Right-click in the air: the held item's use, whose returned stack goes back into the hand. */
    public class_1269 interactItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.isEmpty()) {
            return class_1269.field_5811;
        }
        class_1271<class_1799> result = stack.getItem().method_7836(world, this, hand);
        setStackInHand(hand, result.value());
        return result.result();
    }

    public void setSpawnPoint(class_5321<class_1937> world, class_2338 pos) {
        this.spawnWorld = world;
        this.spawnPos = pos;
    }

    public class_5321<class_1937> getSpawnPointDimension() {
        return spawnWorld;
    }

    public class_2338 getSpawnPointPosition() {
        return spawnPos;
    }

    /**
     * getRespawnTarget: the player's spawn point when its world still exists; otherwise the overworld spawn, marked
     * missingRespawnBlock when a spawn point was set but is gone.
     */
    public class_5454 method_60590(boolean alive, class_5454.class_9823 transition) {
        MinecraftServer server = method_5682();
        class_3218 target = spawnWorld == null ? null : server.method_3847(spawnWorld);
        if (target != null) {
            return new class_5454(target, class_243.method_24953(spawnPos).add(0, -0.5, 0), 0.0F, false);
        }
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        int y = overworld.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260());
        return new class_5454(overworld, new class_243(spawn.method_10263() + 0.5, y, spawn.method_10260() + 0.5), 0.0F,
                spawnWorld != null);
    }
}
