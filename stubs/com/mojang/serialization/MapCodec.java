// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization), for building and running the mod without the game's
// libraries: a codec for the fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);

    public abstract A decode(JsonObject from);

    /** A codec that writes nothing and always decodes to the supplied value. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public void encode(A ignored, JsonObject into) {
            }

            @Override
            public A decode(JsonObject from) {
                return value.get();
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            self.encode(value, json);
            return json;
        }, (JsonElement json) -> self.decode(json.getAsJsonObject()));
    }
}
