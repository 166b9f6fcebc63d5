// Stand-in for Minecraft's PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
	/**
	 * The stub keeps players in a copy-on-write list, where the game keeps a plain list.
	 */
	private final List<class_3222> players = new CopyOnWriteArrayList<>();

	public List<class_3222> method_14571() { return players; }

	public class_3222 method_14566(String name) {
		return players.stream().filter(player -> player.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public class_3222 method_14602(UUID uuid) {
		return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
	}
}
