/*
 * Calls ActiveTargetGoalMixin's handler directly by reflection. It checks that the handler turns a
 * found target into no target only when that target has ModStatusEffects.HOSTILE_INVISIBILITY.
 */
package net.brarinor.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import net.brarinor.ModStatusEffects;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ActiveTargetGoalMixinTest {
	@Test
	void goalDoesNotStartOnATargetWithHostileInvisibility() throws Exception {
		class_1309 target = class_1299.field_6055.method_5883(null);
		// Without the effect, the handler passes the given result through unchanged.
		assertEquals(true, canStart(target, true));
		assertEquals(false, canStart(target, false));
		target.method_6092(new class_1293(ModStatusEffects.HOSTILE_INVISIBILITY, 100));
		assertEquals(false, canStart(target, true));
	}

	private static Boolean canStart(class_1309 target, boolean found) throws Exception {
		// An empty anonymous subclass gives an instance of the mixin class. The callback starts
		// with the found value, so its return value afterwards is whatever the handler left.
		ActiveTargetGoalMixin goal = new ActiveTargetGoalMixin() { };
		goal.field_6644 = target;
		CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("method_6264", true, found);
		Method handler = ActiveTargetGoalMixin.class.getDeclaredMethod("brarinor$ignorePlayersWithEffect", CallbackInfoReturnable.class);
		handler.setAccessible(true);
		handler.invoke(goal, callback);
		return callback.getReturnValue();
	}
}
