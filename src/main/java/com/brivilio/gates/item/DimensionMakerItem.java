/*
 * Stores a code on the item stack and applies it to dimension blocks. Using the item in the air
 * sends the player an OpenMakerPayload carrying the hand flag and the stored code. Using it on a
 * dimension block on the server calls DimensionBlock.link with the stack's code, or with NONE when
 * sneaking, and reports the returned count with a message, a sound and particles. The code is read
 * through getCode everywhere, so an absent or invalid component always behaves as NONE.
 */
package com.brivilio.gates.item;

import com.brivilio.gates.block.DimensionBlock;
import com.brivilio.gates.network.OpenMakerPayload;
import com.brivilio.gates.registry.ModBlocks;
import com.brivilio.gates.util.DimensionCodes;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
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
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class DimensionMakerItem extends class_1792 {

    public DimensionMakerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** The code stored on the maker, or -1 if it is still blank. */
    public static int getCode(class_1799 stack) {
        // method_57824 gives null when the component is missing. That case and a stored value that
        // fails isValid are both reported as NONE, so callers only need to compare against NONE.
        Integer code = stack.method_57824(ModBlocks.DIMENSION_CODE);
        return code != null && DimensionCodes.isValid(code) ? code : DimensionCodes.NONE;
    }

    /** In hand (no block targeted) → opens the code editor. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the server sends the payload. The boolean is whether hand equals
        // class_1268.field_5808, and the code is the one getCode returns, which may be NONE.
        if (!world.field_9236 && user instanceof class_3222 player) {
            ServerPlayNetworking.send(player,
                    new OpenMakerPayload(hand == class_1268.field_5808, getCode(stack)));
        }
        // The second argument is world.method_8608(), so the client call and the server call get
        // different results for the same stack.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /** Block targeted → links the block to the maker's code (sneaking unlinks it). */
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

        class_1657 player = context.method_8036();
        boolean clear = context.method_8046(); // sneaking = unlink the block
        // Sneaking forces NONE whatever the stack holds, so even a blank maker can unlink a block.
        int code = clear ? DimensionCodes.NONE : getCode(context.method_8041());
        // A blank maker used without sneaking leaves the block untouched. It only shows the
        // no-code message and still returns field_21466.
        if (!clear && code == DimensionCodes.NONE) {
            // The context's player can be null. Messages are guarded for that case, while linking
            // below proceeds without a player.
            if (player != null) {
                player.method_7353(
                        class_2561.method_43471("brivilio_gates.msg.maker_no_code")
                                .method_27692(class_124.field_1080),
                        true);
            }
            return class_1269.field_21466;
        }

        // The same call serves linking and unlinking, with NONE on the unlink path. Its returned
        // count goes straight into the message.
        int count = DimensionBlock.link(world, pos, code);

        if (player != null) {
            // The unlinked message gets only the count. The linked message gets the count and the
            // formatted code, in a different colour.
            class_2561 msg = clear
                    ? class_2561.method_43469("brivilio_gates.msg.unlinked", count)
                            .method_27692(class_124.field_1080)
                    : class_2561.method_43469("brivilio_gates.msg.linked", count,
                                    DimensionCodes.format(code))
                            .method_27692(class_124.field_1075);
            player.method_7353(msg, true);
        }
        // Passing null as the player makes the sound audible to everyone near pos. The sound
        // differs between unlinking and linking.
        world.method_8396(null, pos,
                clear ? class_3417.field_19344 : class_3417.field_14891,
                class_3419.field_15245, 0.8F, 1.5F);
        // Particles are spawned only through the server world: 20 at the block centre, spread 0.4
        // on each axis, with speed 0.05.
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11207,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    20, 0.4, 0.4, 0.4, 0.05);
        }
        return class_1269.field_21466;
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        int code = getCode(stack);
        // A blank maker shows the fixed placeholder ___-___ in the dim colour. Otherwise the
        // tooltip shows the DimensionCodes.format text in the highlight colour.
        if (code == DimensionCodes.NONE) {
            tooltip.add(class_2561.method_43470("CODE  ___-___").method_27692(class_124.field_1063));
        } else {
            tooltip.add(class_2561.method_43470("CODE  " + DimensionCodes.format(code))
                    .method_27692(class_124.field_1075));
        }
        tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.maker_1")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("brivilio_gates.tooltip.maker_2")
                .method_27692(class_124.field_1080));
    }
}
