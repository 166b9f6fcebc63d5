/*
 * Item that gives a player ten mana through Mana.addByPlayer when using it finishes, then lets the
 * base class complete the use.
 */
package net.brarinor;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class ManaPowderItem extends class_1792 {
	private static final int MANA_PER_POWDER = 10;

	public ManaPowderItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) {
		// Only players on the non-client side gain mana; other users still reach the base call.
		if (!level.field_9236 && user instanceof class_1657 player) {
			Mana.addByPlayer(player, MANA_PER_POWDER);
		}
		return super.method_7861(stack, level, user);
	}
}
