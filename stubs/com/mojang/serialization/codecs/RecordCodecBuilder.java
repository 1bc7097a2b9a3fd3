// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs), for building and running the mod
// without the game's libraries: one field of a record with its getter, and the record codec built from such fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> codec;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist in this stub; DFU's Instance.group takes anything from one
         * to sixteen fields.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new MapCodec<>() {
                @Override
                public void encode(O value, JsonObject into) {
                    f1.codec.encode(f1.getter.apply(value), into);
                    f2.codec.encode(f2.getter.apply(value), into);
                }

                @Override
                public O decode(JsonObject from) {
                    return constructor.apply(f1.codec.decode(from), f2.codec.decode(from));
                }
            };
        }
    }
}
