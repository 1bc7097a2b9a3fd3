/*
 * Captures the code of the sky world the user stands in onto the stack, then links or unlinks
 * dimension blocks with it. Using it in the air on the server refuses when the stack already holds
 * a code or the world is not a sky world. Otherwise it stores SkyManager.codeOf's result in the
 * DIMENSION_CODE component and calls SkyManager.keep for that code. Using it on a dimension block
 * passes the stored code, or NONE for a blank saver, to DimensionBlock.link and reports the
 * returned count. getCode also drives the glint and tooltip, so an invalid stored value behaves as
 * blank everywhere.
 */
package com.brivilio.gates.item;

import com.brivilio.gates.block.DimensionBlock;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;
import com.brivilio.gates.util.GateWorlds;
import com.brivilio.gates.world.SkyManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Captures the code of the sky world you are standing in, so terminals can be linked to it.
 */
public class DimensionSaverItem extends class_1792 {

    public DimensionSaverItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** The code stored on the saver, or -1 if it is still blank. */
    public static int getCode(class_1799 stack) {
        // A missing component (null) and a value rejected by isValid both read as NONE.
        Integer code = stack.method_57824(ModBlocks.DIMENSION_CODE);
        return code != null && DimensionCodes.isValid(code) ? code : DimensionCodes.NONE;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Client calls, and any world that is not a class_3218, return the stack with the flag
        // true, so nothing is stored or kept there.
        if (world.field_9236 || !(world instanceof class_3218 serverWorld)) {
            return class_1271.method_29237(stack, true);
        }

        // A saver already holding a code — say so instead of overwriting it.
        int already = getCode(stack);
        // This method never overwrites a stored code, and nothing here clears it. A filled saver
        // only repeats its code in the message.
        if (already != DimensionCodes.NONE) {
            user.method_7353(class_2561.method_43469(
                            "brivilio_gates.msg.saver_already", DimensionCodes.format(already))
                    .method_27692(class_124.field_1080), true);
            return class_1271.method_22431(stack);
        }

        // Only sky worlds can be saved.
        if (!GateWorlds.isSkyWorld(world)) {
            user.method_7353(class_2561.method_43471("brivilio_gates.msg.saver_not_sky")
                    .method_27692(class_124.field_1080), true);
            return class_1271.method_22431(stack);
        }

        // A code from codeOf that fails isValid ends the call silently, with no message, sound or
        // change to the stack.
        int code = SkyManager.codeOf(serverWorld);
        if (!DimensionCodes.isValid(code)) {
            return class_1271.method_22431(stack);
        }
        // Writing the component and calling SkyManager.keep happen only on this path. Linking a
        // block later with the filled saver never calls keep again.
        stack.method_57379(ModBlocks.DIMENSION_CODE, code);
        SkyManager.keep(serverWorld.method_8503(), code);

        user.method_7353(class_2561.method_43469("brivilio_gates.msg.saver_saved",
                        DimensionCodes.format(code))
                .method_27692(class_124.field_1075), true);
        // The sound plays at the user's block position for everyone nearby. The 30 particles are
        // centred 1.2 above the user's position.
        world.method_8396(null, user.method_24515(),
                class_3417.field_14891, class_3419.field_15248, 0.8F, 1.8F);
        serverWorld.method_14199(class_2398.field_11207,
                user.method_23317(), user.method_23318() + 1.2, user.method_23321(),
                30, 0.5, 0.6, 0.5, 0.06);
        return class_1271.method_29237(stack, false);
    }

    /** Target a terminal to link it to this saver's code; an empty saver unlinks it. */
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        if (!state.method_27852(ModBlocks.DIMENSION_BLOCK)) {
            return class_1269.field_5811;
        }
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Unlike the maker, this does not check sneaking. A blank saver passes NONE to link and so
        // unlinks, while a filled one links to its stored code.
        int code = getCode(context.method_8041());
        int count = DimensionBlock.link(world, pos, code);
        class_1657 player = context.method_8036();
        if (player != null) {
            class_2561 msg = code == DimensionCodes.NONE
                    ? class_2561.method_43469("brivilio_gates.msg.unlinked", count)
                            .method_27692(class_124.field_1080)
                    : class_2561.method_43469("brivilio_gates.msg.linked", count,
                                    DimensionCodes.format(code))
                            .method_27692(class_124.field_1075);
            player.method_7353(msg, true);
        }
        // NONE selects the unlink sound and the field_11251 particle. Any other code selects the
        // link sound and field_11207, matching the message chosen above.
        world.method_8396(null, pos,
                code == DimensionCodes.NONE ? class_3417.field_19344 : class_3417.field_14891,
                class_3419.field_15245, 0.8F, 1.5F);
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    code == DimensionCodes.NONE ? class_2398.field_11251 : class_2398.field_11207,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    20, 0.4, 0.4, 0.4, 0.05);
        }
        return class_1269.field_21466;
    }

    /** Once a dimension is captured, the item shows the enchant-glow. */
    public boolean method_7886(class_1799 stack) {
        return getCode(stack) != DimensionCodes.NONE;
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        // Shows the empty-state line or the SAVED line with the formatted code, followed by the
        // same two usage lines in both cases.
        int code = getCode(stack);
        if (code == DimensionCodes.NONE) {
            tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.saver_empty")
                    .method_27692(class_124.field_1063));
        } else {
            tooltip.add(class_2561.method_43470("SAVED  " + DimensionCodes.format(code))
                    .method_27692(class_124.field_1075));
        }
        tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.saver_1")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.saver_2")
                .method_27692(class_124.field_1080));
    }
}
