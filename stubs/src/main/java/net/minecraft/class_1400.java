// Stand-in for Minecraft's ActiveTargetGoal (class_1400): a mob's goal to attack its chosen target; no mob AI runs here, so the target is set by the caller.
package net.minecraft;

public class class_1400 {
	protected class_1309 field_6644;

	public boolean method_6264() { return field_6644 != null; }
}
