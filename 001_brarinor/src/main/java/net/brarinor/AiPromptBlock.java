/*
 * Implements a block whose server-side logic is carried by an AiPromptBlockEntity. Placing it
 * stores the placer's UUID as owner. A POWERED state property tracks the level's power query at
 * the block's position, and the entity's tryTrigger runs only on an unpowered-to-powered change.
 * Using MANA_POWDER on it adds fuel, using it with no item opens the entity's editor, and
 * replacing it with another block drops the stored fuel. ConfigHandler.CONFIG.aiPromptBlockEnabled
 * gates placement, triggering, fueling and editing, and canManage limits fueling and editing.
 */
package net.brarinor;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class AiPromptBlock extends class_2237 {
    public static final MapCodec<AiPromptBlock> CODEC = method_54094(AiPromptBlock::new);
    public static final class_2746 POWERED = class_2741.field_12484;

    public AiPromptBlock(class_4970.class_2251 properties) {
        super(properties);
        // Every new block starts unpowered, so the first power check after placement sees a change
        // if power is already present.
        method_9590(field_10647.method_11664().method_11657(POWERED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Returning null gives no state when the config flag is off.
        return ConfigHandler.CONFIG.aiPromptBlockEnabled
                ? method_9564()
                : null;
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Ownership is recorded only on the server and only when the placer is a server player
        // with the expected block entity at the position.
        if (!level.field_9236 && placer instanceof class_3222 player
                && level.method_8321(pos) instanceof AiPromptBlockEntity blockEntity) {
            blockEntity.setOwner(player.method_5667());
        }
        // Power is checked right after placement, so a block placed next to an active source can
        // trigger at once.
        updatePower(level, pos, state);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos,
                               class_2248 neighborBlock, class_2338 neighborPos, boolean movedByPiston) {
        updatePower(level, pos, state);
    }

    private void updatePower(class_1937 level, class_2338 pos, class_2680 state) {
        if (level.field_9236) {
            return;
        }

        boolean powered = level.method_49803(pos);
        boolean previous = state.method_11654(POWERED);
        // With no change there is no state write and no trigger, so steady power fires only once.
        if (powered == previous) {
            return;
        }

        // The new POWERED value is stored before the early return below, so a falling edge is
        // recorded and the next rise counts as a change.
        level.method_8652(pos, state.method_11657(POWERED, powered), class_2248.field_31028);
        if (!powered || !ConfigHandler.CONFIG.aiPromptBlockEnabled) {
            return;
        }

        if (level instanceof class_3218 serverLevel
                && level.method_8321(pos) instanceof AiPromptBlockEntity blockEntity) {
            blockEntity.tryTrigger(serverLevel);
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
                                      class_2338 pos, class_1657 player, class_1268 hand, class_3965 hitResult) {
        // Any other item returns field_47731 without touching the block entity.
        if (!stack.method_31574(BrariNor.MANA_POWDER)) {
            return class_9062.field_47731;
        }
        if (level.field_9236) {
            return class_9062.field_47728;
        }
        if (!(player instanceof class_3222 serverPlayer)
                || !(level.method_8321(pos) instanceof AiPromptBlockEntity blockEntity)) {
            return class_9062.field_47733;
        }
        if (!ConfigHandler.CONFIG.aiPromptBlockEnabled) {
            message(serverPlayer, "AI Prompt Blocks are disabled by the server config.", class_124.field_1061);
            return class_9062.field_47733;
        }
        if (!blockEntity.canManage(serverPlayer)) {
            message(serverPlayer, "Only this block's owner can fuel it.", class_124.field_1061);
            return class_9062.field_47733;
        }

        // If player.method_5715() is true, the whole stack is offered; otherwise one item is. For
        // example, 20 offered when addFuel accepts only 5 removes 5.
        int requested = player.method_5715() ? stack.method_7947() : 1;
        int accepted = blockEntity.addFuel(requested);
        if (accepted == 0) {
            message(serverPlayer, "AI Prompt Block fuel is full.", class_124.field_1054);
            return class_9062.field_47733;
        }
        // Only the accepted amount is taken, and nothing is taken when player.method_7337() is
        // true.
        if (!player.method_7337()) {
            stack.method_7934(accepted);
        }
        message(serverPlayer, "AI Prompt Block fuel: " + blockEntity.getFuel(), class_124.field_1075);
        return class_9062.field_47728;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hitResult) {
        if (level.field_9236) {
            return class_1269.field_5812;
        }
        if (!(player instanceof class_3222 serverPlayer)
                || !(level.method_8321(pos) instanceof AiPromptBlockEntity blockEntity)) {
            // The entity type check here also keeps openEditor from running on a block entity of
            // another type.
            return class_1269.field_5814;
        }
        if (!ConfigHandler.CONFIG.aiPromptBlockEnabled) {
            message(serverPlayer, "AI Prompt Blocks are disabled by the server config.", class_124.field_1061);
            return class_1269.field_5814;
        }
        if (!blockEntity.canManage(serverPlayer)) {
            message(serverPlayer, "Only this block's owner can configure it.", class_124.field_1061);
            return class_1269.field_5814;
        }

        blockEntity.openEditor(serverPlayer);
        return class_1269.field_5812;
    }

    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        // Only a server player who fails canManage gets 0.0f. Any other caller gets the inherited
        // value.
        if (level.method_8321(pos) instanceof AiPromptBlockEntity blockEntity
                && player instanceof class_3222 serverPlayer
                && !blockEntity.canManage(serverPlayer)) {
            return 0.0f;
        }
        return super.method_9594(state, player, level, pos);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos,
                               class_2680 newState, boolean movedByPiston) {
        // Fuel drops only when the new state belongs to a different block, so POWERED changes on
        // the same block keep the fuel.
        if (!state.method_27852(newState.method_26204())
                && level.method_8321(pos) instanceof AiPromptBlockEntity blockEntity) {
            int fuel = blockEntity.removeFuel();
            while (fuel > 0) {
                // Each drop is capped by MANA_POWDER.method_7882(). If that returns 64, fuel 150
                // drops stacks of 64, 64 and 22.
                int count = Math.min(fuel, BrariNor.MANA_POWDER.method_7882());
                method_9577(level, pos, new class_1799(BrariNor.MANA_POWDER, count));
                fuel -= count;
            }
        }
        // The superclass call comes after the fuel is read, so the block entity is still present
        // at pos while the fuel is removed.
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // POWERED must be registered here for the default state and the method_11657 calls to
        // accept it.
        builder.method_11667(POWERED);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new AiPromptBlockEntity(pos, state);
    }

    /**
     * Every player-facing notice goes through this helper with a single colour. Call sites choose
     * field_1061 for refusals, field_1054 when fuel is full and field_1075 for the fuel total.
     */
    private static void message(class_3222 player, String message, class_124 color) {
        player.method_7353(class_2561.method_43470(message).method_27692(color), true);
    }
}
