// Stand-in for Fabric API's ResourceManagerHelper: the reload listeners of one resource type.
package net.fabricmc.fabric.api.resource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_3264;

public final class ResourceManagerHelper {
	private static final Map<class_3264, ResourceManagerHelper> HELPERS = new ConcurrentHashMap<>();
	public final List<IdentifiableResourceReloadListener> listeners = new CopyOnWriteArrayList<>();

	public static ResourceManagerHelper get(class_3264 type) { return HELPERS.computeIfAbsent(type, ignored -> new ResourceManagerHelper()); }

	/**
	 * A listener whose id is already present is added again here; Fabric API logs a warning and
	 * skips it.
	 */
	public void registerReloadListener(IdentifiableResourceReloadListener listener) { listeners.add(listener); }
}
