// Stand-in for Minecraft's NbtCompound (class_2487): typed values by key, kept as JSON in the world save.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void method_10582(String key, String value) { values.put(key, value); }

	public void method_10569(String key, int value) { values.put(key, value); }

	public void method_10544(String key, long value) { values.put(key, value); }

	public void method_25927(String key, UUID uuid) {
		long most = uuid.getMostSignificantBits();
		long least = uuid.getLeastSignificantBits();
		values.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
	}

	public boolean method_25928(String key) { return values.get(key) instanceof int[] array && array.length == 4; }

	public UUID method_25926(String key) {
		int[] array = (int[]) values.get(key);
		return new UUID((long) array[0] << 32 | array[1] & 0xFFFFFFFFL, (long) array[2] << 32 | array[3] & 0xFFFFFFFFL);
	}

	public String method_10558(String key) { return values.get(key) instanceof String value ? value : ""; }

	public int method_10550(String key) { return values.get(key) instanceof Number value ? value.intValue() : 0; }

	public long method_10537(String key) { return values.get(key) instanceof Number value ? value.longValue() : 0L; }

	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		values.forEach((key, value) -> {
			if (value instanceof int[] array) {
				JsonArray list = new JsonArray();
				for (int element : array) list.add(element);
				json.add(key, list);
			} else {
				json.add(key, value instanceof Number number ? new JsonPrimitive(number) : new JsonPrimitive((String) value));
			}
		});
		return json;
	}

	public static class_2487 fromJson(JsonObject json) {
		class_2487 nbt = new class_2487();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			JsonElement value = entry.getValue();
			if (value.isJsonArray()) {
				nbt.values.put(entry.getKey(), value.getAsJsonArray().asList().stream().mapToInt(JsonElement::getAsInt).toArray());
			} else {
				// Every JSON number comes back as a long, losing whether it was written as int or
				// long; the getters' Number checks read it either way, whereas Minecraft's
				// compound keeps each element's type.
				nbt.values.put(entry.getKey(), value.getAsJsonPrimitive().isNumber() ? (Object) value.getAsLong() : value.getAsString());
			}
		}
		return nbt;
	}
}
