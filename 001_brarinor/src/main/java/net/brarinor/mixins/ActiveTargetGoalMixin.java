/*
 * Injects at the tail of class_1400's method_6264 and turns a true result into false when the
 * shadowed field_6644 has ModStatusEffects.HOSTILE_INVISIBILITY, leaving every other result
 * unchanged.
 */
package net.brarinor.mixins;

import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.brarinor.ModStatusEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1400.class)
public abstract class ActiveTargetGoalMixin {
    @Shadow protected class_1309 field_6644;

    // Prevents the goal from starting when the chosen target has the hostile invisibility effect.
    @Inject(method = "method_6264", at = @At("TAIL"), cancellable = true)
    private void brarinor$ignorePlayersWithEffect(CallbackInfoReturnable<Boolean> cir) {
        // Only a result that is already true is examined, so false or null results pass through
        // without being checked.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) {
            return;
        }
        // A null field_6644 keeps the true result, since no effect check can run on it.
        if (this.field_6644 != null && this.field_6644.method_6059(ModStatusEffects.HOSTILE_INVISIBILITY)) {
            cir.setReturnValue(false);
        }
    }
}
