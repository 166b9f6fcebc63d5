// Stand-in for Minecraft's World (class_1937): blocks with their block entities, redstone power, game time, entities and sounds.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
	private static final class_2338[] NEIGHBORS = {
		new class_2338(1, 0, 0), new class_2338(-1, 0, 0), new class_2338(0, 1, 0),
		new class_2338(0, -1, 0), new class_2338(0, 0, 1), new class_2338(0, 0, -1)
	};
	public final boolean field_9236;
	private final MinecraftServer server;
	private final class_5819 random = class_5819.method_43047();
	public final Map<class_2338, class_2680> blocks = new ConcurrentHashMap<>();
	public final Map<class_2338, class_2586> blockEntities = new ConcurrentHashMap<>();
	private final Map<class_2338, Integer> power = new ConcurrentHashMap<>();
	public final List<class_1297> entities = new CopyOnWriteArrayList<>();
	public final List<class_3414> sounds = new CopyOnWriteArrayList<>();
	protected long time;

	protected class_1937(MinecraftServer server, boolean isClient) {
		this.server = server;
		this.field_9236 = isClient;
	}

	public MinecraftServer method_8503() { return server; }

	public class_5819 method_8409() { return random; }

	public long method_8510() { return time; }

	@Override
	public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

	@Override
	public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

	public void method_8544(class_2338 pos) { blockEntities.remove(pos); }

	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2680 old = method_8320(pos);
		if (old.equals(state)) {
			return false;
		}
		if (state.method_27852(class_2246.field_10124)) blocks.remove(pos); else blocks.put(pos, state);
		old.method_26204().method_9536(old, this, pos, state, false);
		if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(pos)) {
			blockEntities.put(pos, provider.method_10123(pos, state));
		}
		System.out.println("block set: " + pos + " " + state);
		// Only flag 1 has an effect here; other bits, such as 2, which the game uses to send the
		// change to clients, are ignored.
		if ((flags & 1) != 0) {
			updateNeighbors(pos, old.method_26204());
		}
		return true;
	}

	// Sets the power of a redstone source at pos (0 removes it) and updates the blocks beside it, as the game does.
	public void setRedstonePower(class_2338 pos, int level) {
		power.put(pos, level);
		updateNeighbors(pos, method_8320(pos).method_26204());
	}

	private void updateNeighbors(class_2338 pos, class_2248 source) {
		for (class_2338 offset : NEIGHBORS) {
			class_2338 neighbor = pos.method_10069(offset.method_10263(), offset.method_10264(), offset.method_10260());
			class_2680 state = method_8320(neighbor);
			state.method_26204().method_9612(state, this, neighbor, source, pos, false);
		}
	}

	/**
	 * Power counts only where setRedstonePower set it on a neighbour; block states emit nothing
	 * here, unlike the game.
	 */
	public boolean method_49803(class_2338 pos) {
		for (class_2338 offset : NEIGHBORS) {
			if (power.getOrDefault(pos.method_10069(offset.method_10263(), offset.method_10264(), offset.method_10260()), 0) > 0) {
				return true;
			}
		}
		return false;
	}

	public boolean method_8649(class_1297 entity) {
		entities.add(entity);
		System.out.println("entity spawned: " + entity);
		return true;
	}

	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(sound);
		System.out.println("sound: " + sound + " at " + pos);
	}
}
