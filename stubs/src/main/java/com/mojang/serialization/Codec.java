// Stand-in for DataFixerUpper's Codec: encodes a value to Gson's JSON and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
	Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

	/**
	 * Works only on Gson JSON and fails by throwing, where the real Codec returns a DataResult.
	 */
	JsonElement encode(A value);

	A decode(JsonElement json);

	static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		return new Codec<>() {
			@Override
			public JsonElement encode(A value) { return encoder.apply(value); }

			@Override
			public A decode(JsonElement json) { return decoder.apply(json); }
		};
	}

	static <A> Codec<A> unit(Supplier<A> value) {
		return of(ignored -> new JsonObject(), ignored -> value.get());
	}

	default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
