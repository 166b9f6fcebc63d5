/*
 * Using one mana powder from a stack of 3 through method_7910 must raise Steve from 5 to 15 mana,
 * leave 2 powder and show 10 on the action bar.
 */
package net.brarinor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1799;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ManaPowderTest {
	@Test
	void eatingManaPowderGivesTenManaAndUsesOnePowder() {
		class_3222 steve = Game.player("Steve", 5);
		class_1799 stack = new class_1799(BrariNor.MANA_POWDER, 3);
		Game.run(() -> stack.method_7910(steve.method_37908(), steve));
		assertEquals(15, Mana.getByPlayer(steve).get());
		assertEquals(2, stack.method_7947());
		assertEquals("[Steve action bar] 10", steve.messages.get(0));
	}
}
