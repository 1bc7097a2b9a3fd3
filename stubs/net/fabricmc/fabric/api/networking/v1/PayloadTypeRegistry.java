// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry for each direction.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the play registries exist here; Fabric API also has configuration registries. The static
 * send methods encode and decode each payload through its codec, which Fabric's registry does not
 * do, and they throw when a payload is unregistered or its codec leaves bytes unread.
 */
public final class PayloadTypeRegistry<B extends class_9129> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play s2c");
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play c2s");

    private final String name;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered (" + name + ")");
        }
    }

    /** Encodes the payload with its id's codec into a fresh buffer and decodes it again, as it crosses the connection. */
    @SuppressWarnings("unchecked")
    <T extends class_8710> T transfer(T payload, B buf) {
        class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(payload.method_56479().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered (" + name + ")");
        }
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + payload.method_56479().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }

    public static <T extends class_8710> T sendServerToClient(T payload) {
        return PLAY_S2C.transfer(payload, new class_9129());
    }

    public static <T extends class_8710> T sendClientToServer(T payload) {
        return PLAY_C2S.transfer(payload, new class_9129());
    }
}
