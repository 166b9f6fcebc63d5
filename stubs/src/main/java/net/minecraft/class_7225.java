// Stand-in for Minecraft's RegistryWrapper (class_7225) and WrapperLookup: handed through to block entities' NBT methods.
package net.minecraft;

public interface class_7225 {
	interface class_7874 {
	}
}
