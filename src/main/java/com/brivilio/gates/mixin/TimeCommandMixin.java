/*
 * Wraps two static methods of class_3149. TimeGuard.save runs with the command source's server at
 * the start of each call, and TimeGuard.restore runs with that server and the source's world when
 * the call returns. The two calls bracket each method in that order. The time argument is received
 * but not used by any hook.
 */
package com.brivilio.gates.mixin;

import com.brivilio.gates.world.TimeGuard;

import net.minecraft.class_2168;
import net.minecraft.class_3149;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Saves the time before /time set|add runs and lets TimeGuard restore it afterwards.
 */
@Mixin(class_3149.class)
public abstract class TimeCommandMixin {

    /**
     * A HEAD injection runs before any of method_13784's body, so save sees the state as it was
     * before the command acts.
     */
    @Inject(method = "method_13784", at = @At("HEAD"))
    private static void brivilioGates$beforeSet(class_2168 source, int time,
                                             CallbackInfoReturnable<Integer> cir) {
        TimeGuard.save(source.method_9211());
    }

    /**
     * A RETURN injection fires at each return of the method but not when it throws, in which case
     * restore is skipped.
     */
    @Inject(method = "method_13784", at = @At("RETURN"))
    private static void brivilioGates$afterSet(class_2168 source, int time,
                                            CallbackInfoReturnable<Integer> cir) {
        TimeGuard.restore(source.method_9211(), source.method_9225());
    }

    /**
     * Same bracketing as the set hooks, applied to method_13788.
     */
    @Inject(method = "method_13788", at = @At("HEAD"))
    private static void brivilioGates$beforeAdd(class_2168 source, int time,
                                             CallbackInfoReturnable<Integer> cir) {
        TimeGuard.save(source.method_9211());
    }

    /**
     * Restores with the source's server and its world from method_9225, exactly as after
     * method_13784.
     */
    @Inject(method = "method_13788", at = @At("RETURN"))
    private static void brivilioGates$afterAdd(class_2168 source, int time,
                                            CallbackInfoReturnable<Integer> cir) {
        TimeGuard.restore(source.method_9211(), source.method_9225());
    }
}
