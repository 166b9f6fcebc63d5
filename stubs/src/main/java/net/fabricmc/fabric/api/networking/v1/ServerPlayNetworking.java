// Stand-in for Fabric API's ServerPlayNetworking: payloads to the client, and receivers run on the server thread.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static void send(class_3222 player, class_8710 payload) {
		// Delivered in process to the client receivers, which run only for the local client's
		// player.
		ClientPlayNetworking.receive(player, PayloadTypeRegistry.transfer(PayloadTypeRegistry.playS2C(), payload));
	}

	@SuppressWarnings("unchecked")
	public static void receive(class_3222 player, class_8710 payload) {
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
		if (handler != null) {
			player.method_5682().execute(() -> handler.receive(payload, () -> player));
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	@FunctionalInterface
	public interface Context {
		class_3222 player();
	}
}
