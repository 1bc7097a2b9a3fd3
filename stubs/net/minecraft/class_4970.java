// Stand-in for Minecraft 1.21.1's AbstractBlock (net.minecraft.block), for building and running the mod without the game.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** createCodec: a block codec that rebuilds the block from its settings. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return MapCodec.unit(() -> factory.apply(class_2251.method_9637()));
    }

    /** getCodec */
    protected abstract MapCodec<? extends class_2248> method_53969();

    /** getOutlineShape */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_265.FULL_CUBE;
    }

    /** isSideInvisible */
    protected boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) {
        return false;
    }

    /** onEntityCollision */
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    /** onUse */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** calcBlockBreakingDelta: 0 for an unbreakable block, slower without the right tool. */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // Unlike the game, which divides the player's mining speed by hardness and uses 100 only
        // when the player cannot harvest the block, this stub takes a speed of 1, ignores the
        // player, and uses 100 whenever a tool is required, so hardness 1.5 with a tool required
        // gives 1 / 1.5 / 100, about 0.0067, for every player.
        if (settings.hardness < 0) {
            return 0.0F;
        }
        return 1.0F / Math.max(settings.hardness, 0.05F) / (settings.toolRequired ? 100.0F : 30.0F);
    }

    /** Settings */
    public static class class_2251 {
        float hardness;
        float resistance;
        boolean toolRequired;
        boolean collidable = true;
        boolean opaque = true;
        boolean air;
        boolean fluid;
        ToIntFunction<class_2680> luminance = state -> 0;
        class_3620 mapColor;
        class_2498 sounds = class_2498.STONE;
        class_3619 pistonBehavior = class_3619.NORMAL;

        /** create */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_50012(class_3619 behavior) {
            this.pistonBehavior = behavior;
            return this;
        }

        /**
         * The game's air() only marks the block as air, but this stub also turns off collision and
         * opacity through method_9634.
         */
        public class_2251 air() {
            this.air = true;
            return method_9634();
        }

        public class_2251 liquid() {
            this.fluid = true;
            return method_9634();
        }
    }
}
