/*
 * A thin pane block, oriented by an axis, that stores a dimension code in its block entity and
 * reports contact from server players to SkyManager.onTouch. The axis chosen at placement sets the
 * outline shape and decides which faces are hidden between matching neighbours. The static link
 * method spreads one code through a connected group by breadth-first search. It writes the code
 * into each block entity and the code's validity into LINKED, and the particle type then follows
 * LINKED.
 */
package com.brivilio.gates.block;

import com.mojang.serialization.MapCodec;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;
import com.brivilio.gates.world.SkyManager;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Dimension region block. Each block stores a dimension code; {@link #link}
 * flood-fills connected blocks with one code. Touching it passes the player
 * and the code to {@link SkyManager#onTouch}.
 */
public class DimensionBlock extends class_2248 implements class_2343 {

    public static final MapCodec<DimensionBlock> CODEC = method_54094(DimensionBlock::new);
    /**
     * AXIS is the pane's normal: X gives a slab four pixels thick in x (6 to 10 of 16) and full
     * size in y and z, and Y and Z work the same way.
     */
    public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12496;
    /** Whether this block's region is linked to a valid code. */
    public static final class_2746 LINKED = class_2746.method_11825("linked");

    private static final class_265 SHAPE_X = class_2248.method_9541(6, 0, 0, 10, 16, 16);
    private static final class_265 SHAPE_Y = class_2248.method_9541(0, 6, 0, 16, 10, 16);
    private static final class_265 SHAPE_Z = class_2248.method_9541(0, 0, 6, 16, 16, 10);

    /** Cap on blocks linked per call. */
    private static final int LINK_LIMIT = 1024;

    public DimensionBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(AXIS, class_2350.class_2351.field_11052).method_11657(LINKED, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AXIS, LINKED);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Looks at the block that was clicked against, one step back through the clicked face. If
        // it is another dimension block, its axis is copied so panes placed on panes stay flush;
        // otherwise the clicked face's axis is used, so clicking the top of a floor gives Y.
        class_2680 adjacent = ctx.method_8045().method_8320(ctx.method_8037().method_10093(ctx.method_8038().method_10153()));
        if (adjacent.method_27852(this)) {
            return method_9564().method_11657(AXIS, adjacent.method_11654(AXIS));
        }
        return method_9564().method_11657(AXIS, ctx.method_8038().method_10166());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        return switch (state.method_11654(AXIS)) {
            case field_11048 -> SHAPE_X;
            case field_11052 -> SHAPE_Y;
            case field_11051 -> SHAPE_Z;
        };
    }

    @Override
    protected boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) {
        // Hides faces toward a dimension block with the same axis, so a flat sheet of panes
        // renders as one surface; neighbours with another axis fall back to the default rule.
        if (stateFrom.method_27852(this) && stateFrom.method_11654(AXIS) == state.method_11654(AXIS)) return true;
        return super.method_9522(state, stateFrom, direction);
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Acts on the server only, and only for server players; other entities passing through are
        // ignored.
        if (world.field_9236 || !(entity instanceof class_3222 player)) return;
        // Without the block entity the code is NONE, which is still passed on to SkyManager.
        int code = world.method_8321(pos) instanceof DimensionBlockEntity be ? be.getCode() : DimensionCodes.NONE;
        SkyManager.onTouch(player, code);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DimensionBlockEntity(pos, state);
    }

    /** Particles; the type depends on whether the region is linked. */
    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        for (int i = 0; i < 2; i++) {
            // Two particles per call; the type follows LINKED in the block state, not the stored
            // code.
            world.method_8406(state.method_11654(LINKED) ? class_2398.field_23190 : class_2398.field_11214,
                    pos.method_10263() + random.method_43058(),
                    pos.method_10264() + random.method_43058(),
                    pos.method_10260() + random.method_43058(),
                    (random.method_43058() - 0.5) * 0.4,
                    (random.method_43058() - 0.5) * 0.4,
                    (random.method_43058() - 0.5) * 0.4);
        }
    }

    /**
     * Flood-fills the connected DimensionBlocks from {@code start}, writing
     * {@code code} into each and setting {@link #LINKED} by the code's validity.
     *
     * @return the number of blocks linked
     */
    public static int link(class_1937 world, class_2338 start, int code) {
        // visited also takes non-dimension neighbours, so each position is queued at most once and
        // cycles in the group cannot loop.
        Set<class_2338> visited = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);
        int count = 0;
        // Stops after LINK_LIMIT writes and leaves blocks still in the queue unchanged, so a
        // connected group of 1500 returns 1024.
        while (!queue.isEmpty() && count < LINK_LIMIT) {
            class_2338 pos = queue.poll();
            class_2680 state = world.method_8320(pos);
            // This check matters for start, the only position queued without one: if start is not
            // a dimension block, the result is 0.
            if (!state.method_27852(ModBlocks.DIMENSION_BLOCK)) continue;
            // setCode stores an invalid code as NONE, and LINKED is set false on the next line to
            // match.
            if (world.method_8321(pos) instanceof DimensionBlockEntity be) be.setCode(code);
            // Flag 2 sends the new state to clients, where the particles read it, without
            // neighbour updates.
            world.method_8652(pos, state.method_11657(LINKED, DimensionCodes.isValid(code)), 2);
            count++;
            for (class_2350 dir : class_2350.values()) {
                class_2338 next = pos.method_10093(dir);
                if (visited.add(next) && world.method_8320(next).method_27852(ModBlocks.DIMENSION_BLOCK)) {
                    queue.add(next);
                }
            }
        }
        return count;
    }
}
