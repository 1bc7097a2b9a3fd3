// Stand-in for Minecraft 1.21.1's World (net.minecraft.world), with the members of WorldAccess, WorldView,
// CollisionView, ModifiableWorld and EntityView that the mod calls, for building and running the mod without the game.
package net.minecraft;

public abstract class class_1937 implements class_1922, class_5539 {
    /** isClient */
    public final boolean field_9236;
    protected float rainGradientPrev;
    protected float rainGradient;
    protected float thunderGradientPrev;
    protected float thunderGradient;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /** getRegistryKey */
    public abstract class_5321<class_1937> method_27983();

    /** setBlockState(pos, state, flags) */
    public abstract boolean method_8652(class_2338 pos, class_2680 state, int flags);

    /** setBlockState(pos, state): flags 3, notify neighbours and clients. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** getServer */
    public abstract net.minecraft.server.MinecraftServer method_8503();

    /** isClient */
    public boolean method_8608() {
        return field_9236;
    }

    /** addParticle: drawn by clients only, so nothing happens here. */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** playSound: the stand-in host plays no sound. */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** getRainGradient */
    public float method_8430(float delta) {
        return rainGradientPrev + (rainGradient - rainGradientPrev) * delta;
    }

    /** getThunderGradient */
    public float method_8478(float delta) {
        return (thunderGradientPrev + (thunderGradient - thunderGradientPrev) * delta) * method_8430(delta);
    }

    /** isRaining */
    public boolean method_8419() {
        return method_8430(1.0F) > 0.2F;
    }

    /** isThundering */
    public boolean method_8546() {
        return method_8478(1.0F) > 0.9F;
    }

    /** getGameRules */
    public abstract class_1928 method_8450();

    /** getWorldBorder */
    public abstract class_2784 method_8621();

    /** getTimeOfDay */
    public abstract long method_8532();

    /** getSpawnPos */
    public abstract class_2338 method_43126();

    /** getRegistryManager */
    public abstract class_5455 method_30349();
}
