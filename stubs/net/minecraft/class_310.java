// Stand-in for Minecraft 1.21.1's MinecraftClient (net.minecraft.client): the client of one joined player, with its
// world's registries, its screen and sounds. No window and no renderer; whoever drives it calls setScreen, tick and the
// screen's input methods. For running the mod without the game.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    /** world */
    public class_638 field_1687;
    private class_437 currentScreen;
    private class_3244 connection;
    private final class_1144 soundManager = new class_1144();
    private final class_327 textRenderer = new class_327();

    public class_310() {
        instance = this;
    }

    /** getInstance: the current client. */
    public static class_310 method_1551() {
        return instance;
    }

    /** Joins the server through that player's connection; the client world shares the server's registries. */
    public void connect(class_3244 handler, class_5455 registries) {
        this.connection = handler;
        handler.setClient(this);
        this.field_1687 = new class_638(registries);
    }

    /** The server player at the other end of this client's connection. */
    public class_3222 getServerPlayer() {
        return connection == null ? null : connection.field_14140;
    }

    /** setScreen: the new screen is initialised with the window's scaled size, 427 by 240. */
    public void method_1507(class_437 screen) {
        this.currentScreen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public class_437 getCurrentScreen() {
        return currentScreen;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    public class_327 getTextRenderer() {
        return textRenderer;
    }

    /** One client tick: the open screen ticks. */
    public void tick() {
        if (currentScreen != null) {
            currentScreen.method_25393();
        }
    }
}
