// Stand-in for Minecraft's ItemGroups (class_7706): the creative tabs' keys, and their building from the mods' additions.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_7706 {
	public static final class_5321<class_1761> field_40743 = key("natural_blocks");
	public static final class_5321<class_1761> field_40197 = key("redstone_blocks");
	public static final class_5321<class_1761> field_41061 = key("ingredients");

	private static class_5321<class_1761> key(String path) {
		return new class_5321<>(class_2960.method_60655("minecraft", "item_group"), class_2960.method_60655("minecraft", path));
	}

	/**
	 * Lists only the event's additions; Minecraft's tabs also hold the game's own items.
	 */
	public static List<class_1799> build(class_5321<class_1761> group) {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(group).invoker().modifyEntries(entries);
		return entries.stacks;
	}
}
