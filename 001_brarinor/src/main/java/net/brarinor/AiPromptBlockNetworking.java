/*
 * Connects the block's editor screen to the server with two payloads. The server sends
 * OpenEditorPayload to open the screen. The client answers with UpdatePayload, which handleUpdate
 * checks and applies through AiPromptBlockEntity.configure. initialize must run before either
 * payload is sent, because it registers both codecs and the server-side receiver.
 */
package net.brarinor;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class AiPromptBlockNetworking {
    /**
     * Shared by both prompt codecs, the screen's text limit and the server-side truncation, so
     * changing it changes all four together.
     */
    public static final int MAX_PROMPT_LENGTH = 512;

    private AiPromptBlockNetworking() {}

    public static void initialize() {
        PayloadTypeRegistry.playS2C().register(OpenEditorPayload.TYPE, OpenEditorPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdatePayload.TYPE, UpdatePayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(
                UpdatePayload.TYPE,
                (payload, context) -> handleUpdate(payload, context.player())
        );
    }

    private static void handleUpdate(UpdatePayload payload, class_3222 player) {
        // 64.0 is a squared distance, which allows updates from within 8 blocks of the block's
        // centre.
        if (!ConfigHandler.CONFIG.aiPromptBlockEnabled
                || player.method_5707(payload.pos().method_46558()) > 64.0) {
            return;
        }

        var blockEntity = player.method_37908().method_8321(payload.pos());
        // The position comes from the client, so the block entity must really be an AI Prompt
        // Block there and the sender must pass canManage.
        if (!(blockEntity instanceof AiPromptBlockEntity aiPromptBlock)
                || !aiPromptBlock.canManage(player)) {
            return;
        }

        // NUL characters are removed before stripping. A prompt that ends up blank is stored, but
        // tryTrigger will never fire it.
        String prompt = payload.prompt().replace("\0", "").strip();
        if (prompt.length() > MAX_PROMPT_LENGTH) {
            // Keeps the stored prompt within MAX_PROMPT_LENGTH after stripping, whatever the
            // client sent.
            prompt = prompt.substring(0, MAX_PROMPT_LENGTH);
        }
        // The client's range check cannot be relied on, so with bounds 60 to 3600 a sent 10 is
        // stored as 60.
        int cooldown = Math.clamp(
                payload.cooldownSeconds(),
                ConfigHandler.CONFIG.aiPromptBlockMinCooldownSeconds,
                ConfigHandler.CONFIG.aiPromptBlockMaxCooldownSeconds
        );
        aiPromptBlock.configure(prompt, cooldown);
        player.method_7353(
                class_2561.method_43470("AI Prompt Block configuration saved."),
                true
        );
    }

    public record OpenEditorPayload(class_2338 pos, String prompt, int cooldownSeconds,
                                    int fuel,
                                    int minimumCooldownSeconds,
                                    int maximumCooldownSeconds) implements class_8710 {
        public static final class_8710.class_9154<OpenEditorPayload> TYPE =
                new class_8710.class_9154<>(BrariNor.id("open_ai_prompt_block"));
        /**
         * The getter/codec pairs must follow the record's constructor parameter order, because
         * OpenEditorPayload::new receives the decoded values in that order.
         */
        public static final class_9139<class_9129, OpenEditorPayload> CODEC =
                class_9139.method_58025(
                        class_2338.field_48404,
                        OpenEditorPayload::pos,
                        class_9135.method_56364(MAX_PROMPT_LENGTH),
                        OpenEditorPayload::prompt,
                        class_9135.field_48550,
                        OpenEditorPayload::cooldownSeconds,
                        class_9135.field_48550,
                        OpenEditorPayload::fuel,
                        class_9135.field_48550,
                        OpenEditorPayload::minimumCooldownSeconds,
                        class_9135.field_48550,
                        OpenEditorPayload::maximumCooldownSeconds,
                        OpenEditorPayload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public record UpdatePayload(class_2338 pos, String prompt, int cooldownSeconds)
            implements class_8710 {
        public static final class_8710.class_9154<UpdatePayload> TYPE =
                new class_8710.class_9154<>(BrariNor.id("update_ai_prompt_block"));
        /**
         * Uses the same ordering rule as the open payload's codec, with three fields.
         */
        public static final class_9139<class_9129, UpdatePayload> CODEC =
                class_9139.method_56436(
                        class_2338.field_48404,
                        UpdatePayload::pos,
                        class_9135.method_56364(MAX_PROMPT_LENGTH),
                        UpdatePayload::prompt,
                        class_9135.field_48550,
                        UpdatePayload::cooldownSeconds,
                        UpdatePayload::new
                );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
