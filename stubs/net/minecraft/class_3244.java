// Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (net.minecraft.server.network): keeps what was sent to the
// player, and which client is on the other end, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    /** player */
    public class_3222 field_14140;
    private final List<class_2596> sent = new ArrayList<>();
    private class_310 client;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    /** sendPacket */
    public void method_14364(class_2596 packet) {
        sent.add(packet);
    }

    public List<class_2596> getSentPackets() {
        return sent;
    }

    public class_310 getClient() {
        return client;
    }

    public void setClient(class_310 client) {
        this.client = client;
    }
}
