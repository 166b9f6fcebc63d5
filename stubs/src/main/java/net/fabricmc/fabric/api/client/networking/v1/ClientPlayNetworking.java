// Stand-in for Fabric API's ClientPlayNetworking: payloads to the server, and receivers run on the client thread.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static void send(class_8710 payload) {
		class_3222 player = class_310.method_1551().player;
		if (player == null) {
			throw new IllegalStateException("Cannot send packets when not in game!");
		}
		// Delivers in process to the server receivers, through PayloadTypeRegistry.transfer, not
		// over a connection.
		ServerPlayNetworking.receive(player, PayloadTypeRegistry.transfer(PayloadTypeRegistry.playC2S(), payload));
	}

	// A payload for this client's player: handled on the client thread; other players have no client here.
	@SuppressWarnings("unchecked")
	public static void receive(class_3222 player, class_8710 payload) {
		class_310 client = class_310.method_1551();
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
		if (player == client.player && handler != null) {
			client.execute(() -> handler.receive(payload, () -> client));
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	@FunctionalInterface
	public interface Context {
		class_310 client();
	}
}
