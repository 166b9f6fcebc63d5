// Stand-in for Minecraft's ItemActionResult (class_9062): SUCCESS, PASS_TO_DEFAULT_BLOCK_INTERACTION, FAIL.
package net.minecraft;

public enum class_9062 { field_47728, field_47731, field_47733 }
