// Stand-in for Minecraft's PlayerEntity (class_1657): profile, hunger, an inventory whose first slot is the main hand, creative mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;

public abstract class class_1657 extends class_1309 {
	private final GameProfile profile;
	private final class_1702 hungerManager = new class_1702(this);
	public final class_1799[] inventory = new class_1799[36];
	public boolean creative;

	protected class_1657(class_1937 world, GameProfile profile) {
		super(class_1299.field_6097, world);
		this.profile = profile;
		this.uuid = profile.getId();
		Arrays.fill(inventory, class_1799.field_8037);
	}

	public GameProfile method_7334() { return profile; }

	@Override
	public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

	public abstract void method_7353(class_2561 message, boolean overlay);

	public class_1702 method_7344() { return hungerManager; }

	/**
	 * Always slot 0 here; Minecraft returns the selected hotbar slot.
	 */
	public class_1799 method_6047() { return inventory[0]; }

	/**
	 * The hand is ignored and slot 0 always set; Minecraft writes the off hand to its own slot.
	 */
	public void method_6122(class_1268 hand, class_1799 stack) { inventory[0] = stack; }

	public boolean method_7337() { return creative; }

	/**
	 * Fixed false here; Minecraft reports whether the player is in spectator mode.
	 */
	public boolean method_7325() { return false; }

	// Fills stacks of the same item first, then empty slots; what does not fit stays in the stack. True once any of it went in.
	public boolean method_7270(class_1799 stack) {
		int before = stack.method_7947();
		for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
			for (int slot = 0; slot < inventory.length && !stack.method_7960(); slot++) {
				class_1799 present = inventory[slot];
				// Merges by item only; Minecraft also requires equal components.
				if (pass == 0 && !present.method_7960() && present.method_7909() == stack.method_7909()) {
					int moved = Math.min(stack.method_7947(), stack.method_7909().method_7882() - present.method_7947());
					present.method_7939(present.method_7947() + moved);
					stack.method_7934(moved);
				} else if (pass == 1 && present.method_7960()) {
					inventory[slot] = stack.method_7972();
					stack.method_7939(0);
				}
			}
		}
		if (before > stack.method_7947()) {
			System.out.println("item given: " + method_5477().getString() + " " + (before - stack.method_7947()) + " " + stack.method_7909());
		}
		return stack.method_7947() < before;
	}

	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
		class_1542 item = new class_1542(world, method_23317(), method_23318(), method_23321(), stack);
		world.method_8649(item);
		return item;
	}
}
