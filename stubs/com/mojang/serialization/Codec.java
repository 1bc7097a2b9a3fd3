// Stand-in for DataFixerUpper's Codec (com.mojang.serialization), for building and running the mod without the game's
// libraries. It encodes to and decodes from JSON trees (what DFU does through JsonOps).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, com.google.gson.JsonObject into) {
                into.add(name, self.encode(value));
            }

            @Override
            public A decode(com.google.gson.JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null) {
                    // A missing key throws here, whereas DFU's fieldOf reports it as an error
                    // result.
                    throw new IllegalArgumentException("No key " + name + " in " + from);
                }
                return self.decode(json);
            }
        };
    }
}
