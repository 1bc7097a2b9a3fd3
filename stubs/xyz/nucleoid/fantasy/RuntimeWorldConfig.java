// Stand-in for Fantasy's RuntimeWorldConfig (xyz.nucleoid.fantasy), for running the mod without the library.
package xyz.nucleoid.fantasy;

import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_5321;

/**
 * Gathers a runtime world's settings through chained setters into package-private fields that
 * Fantasy reads when it opens the world. Rain and thunder count as active only for a duration
 * above zero, and setSunny clears both.
 */
public class RuntimeWorldConfig {
    class_5321<class_2874> dimensionType;
    class_2794 generator;
    long seed;
    boolean shouldTickTime;
    long timeOfDay;
    boolean mirrorOverworldGameRules;
    boolean mirrorOverworldDifficulty;
    int sunnyTime;
    boolean raining;
    int rainTime;
    boolean thundering;
    int thunderTime;

    public RuntimeWorldConfig setDimensionType(class_5321<class_2874> type) {
        this.dimensionType = type;
        return this;
    }

    public RuntimeWorldConfig setGenerator(class_2794 generator) {
        this.generator = generator;
        return this;
    }

    public RuntimeWorldConfig setSeed(long seed) {
        this.seed = seed;
        return this;
    }

    public RuntimeWorldConfig setShouldTickTime(boolean tick) {
        this.shouldTickTime = tick;
        return this;
    }

    public RuntimeWorldConfig setTimeOfDay(long time) {
        this.timeOfDay = time;
        return this;
    }

    public RuntimeWorldConfig setMirrorOverworldGameRules(boolean mirror) {
        this.mirrorOverworldGameRules = mirror;
        return this;
    }

    public RuntimeWorldConfig setMirrorOverworldDifficulty(boolean mirror) {
        this.mirrorOverworldDifficulty = mirror;
        return this;
    }

    /** Clear weather for that many ticks. */
    public RuntimeWorldConfig setSunny(int duration) {
        this.sunnyTime = duration;
        this.raining = false;
        this.thundering = false;
        return this;
    }

    public RuntimeWorldConfig setRaining(int duration) {
        this.raining = duration > 0;
        this.rainTime = duration;
        return this;
    }

    public RuntimeWorldConfig setThundering(int duration) {
        this.thundering = duration > 0;
        this.thunderTime = duration;
        return this;
    }
}
