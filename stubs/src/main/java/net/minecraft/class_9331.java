// Stand-in for Minecraft's ComponentType (class_9331): a data component's id.
package net.minecraft;

public record class_9331<T>(String id) {}
