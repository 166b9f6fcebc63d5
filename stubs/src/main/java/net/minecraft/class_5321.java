// Stand-in for Minecraft's RegistryKey (class_5321): the registry's id and the value's id.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {}
