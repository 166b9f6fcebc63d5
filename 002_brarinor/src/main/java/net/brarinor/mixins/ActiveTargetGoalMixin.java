/*
 * Adds a check at the end of canStart in class_1400. When the original result is true but the
 * shadowed field_6644 has the HOSTILE_INVISIBILITY effect, the result becomes false.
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
    @Shadow
    protected class_1309 field_6644;

    @Inject(method = "canStart", at = @At("TAIL"), cancellable = true)
    private void brarinor$ignorePlayersWithEffect(CallbackInfoReturnable<Boolean> cir) {
        // A false result is kept as it is; only a true one can be overridden.
        if (!cir.getReturnValue()) {
            return;
        }

        // A null field_6644 leaves a true result unchanged.
        if (field_6644 != null && field_6644.method_6059(ModStatusEffects.HOSTILE_INVISIBILITY)) {
            cir.setReturnValue(false);
        }
    }
}
