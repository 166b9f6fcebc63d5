// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from named fields and their getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

	public static final class Instance<O> {
		/**
		 * Only a one-field group exists here; the real group accepts up to sixteen fields.
		 */
		public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> field1) { return new P1<>(field1); }
	}

	public record P1<O, F1>(RecordCodecBuilder<O, F1> field1) {
		public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
			MapCodec<F1> field = field1.field;
			return Codec.of(value -> {
				JsonObject json = new JsonObject();
				json.add(field.name, field.codec.encode(field1.getter.apply(value)));
				return json;
			}, json -> {
				JsonElement element = json.getAsJsonObject().get(field.name);
				// Throws on a missing key instead of returning an error result.
				if (element == null) {
					throw new IllegalStateException("No key " + field.name + " in " + json);
				}
				return constructor.apply(field.codec.decode(element));
			});
		}
	}
}
