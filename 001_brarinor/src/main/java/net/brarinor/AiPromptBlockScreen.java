/*
 * Client-side editor built from one OpenEditorPayload, with a multi-line prompt box, a digits-only
 * cooldown field, the fuel amount shown as a label, and Done and Cancel buttons. Done checks the
 * cooldown against the bounds in the payload and, if they pass, sends UpdatePayload and closes.
 * Otherwise it keeps the screen open and shows a red error line. method_25426 and method_25394
 * each compute the same layout from the screen size, so both must be changed together.
 */
package net.brarinor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7529;

@Environment(EnvType.CLIENT)
public class AiPromptBlockScreen extends class_437 {
    /**
     * A snapshot taken when the screen opens; the fuel shown here is not refreshed while the
     * screen is up.
     */
    private final AiPromptBlockNetworking.OpenEditorPayload data;
    private class_7529 promptBox;
    private class_342 cooldownBox;
    /**
     * Stays empty until a save fails, and method_25394 draws it only when non-empty.
     */
    private class_2561 validationMessage = class_2561.method_43473();

    public AiPromptBlockScreen(AiPromptBlockNetworking.OpenEditorPayload data) {
        super(class_2561.method_43471("screen.brarinor.ai_prompt_block"));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        // The content is up to 360 wide with at least 16 margin on each side. On a 300 by 240
        // screen, contentWidth is 268, left is 16, and top is max(34, 15) = 34.
        int contentWidth = Math.min(360, field_22789 - 32);
        int left = (field_22789 - contentWidth) / 2;
        int top = Math.max(34, field_22790 / 2 - 105);

        promptBox = method_37063(new class_7529(
                field_22793,
                left,
                top + 20,
                contentWidth,
                90,
                class_2561.method_43471("screen.brarinor.ai_prompt_block.prompt"),
                class_2561.method_43471("screen.brarinor.ai_prompt_block.prompt_hint")
        ));
        promptBox.method_44402(AiPromptBlockNetworking.MAX_PROMPT_LENGTH);
        promptBox.method_44400(data.prompt());

        cooldownBox = method_37063(new class_342(
                field_22793,
                left,
                top + 132,
                90,
                20,
                class_2561.method_43471("screen.brarinor.ai_prompt_block.cooldown")
        ));
        // Six digits at most, so any accepted text fits in an int; the filter lets only digits or
        // an empty string through.
        cooldownBox.method_1880(6);
        cooldownBox.method_1890(value -> value.isEmpty()
                || value.chars().allMatch(Character::isDigit));
        cooldownBox.method_1852(Integer.toString(data.cooldownSeconds()));

        // Done sits 204 left of the right edge and Cancel 100, leaving a 4 gap between the two
        // 100-wide buttons.
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.done"),
                button -> save()
        ).method_46434(left + contentWidth - 204, top + 174, 100, 20).method_46431());
        method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.cancel"),
                button -> method_25419()
        ).method_46434(left + contentWidth - 100, top + 174, 100, 20).method_46431());
        method_48265(promptBox);
    }

    private void save() {
        try {
            // Digits-only input means only an empty field reaches the catch below.
            int cooldown = Integer.parseInt(cooldownBox.method_1882());
            if (cooldown < data.minimumCooldownSeconds()
                    || cooldown > data.maximumCooldownSeconds()) {
                validationMessage = class_2561.method_43469(
                        "screen.brarinor.ai_prompt_block.cooldown_error",
                        data.minimumCooldownSeconds(),
                        data.maximumCooldownSeconds()
                );
                return;
            }

            // The prompt is sent as typed; the server removes NULs, strips, truncates and
            // re-clamps the cooldown.
            ClientPlayNetworking.send(new AiPromptBlockNetworking.UpdatePayload(
                    data.pos(),
                    promptBox.method_44405(),
                    cooldown
            ));
            // Closes only after a send, so a failed check leaves the user's input in place.
            method_25419();
        } catch (NumberFormatException exception) {
            validationMessage = class_2561.method_43469(
                    "screen.brarinor.ai_prompt_block.cooldown_error",
                    data.minimumCooldownSeconds(),
                    data.maximumCooldownSeconds()
            );
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        // Must match the layout in method_25426, or labels drift away from their widgets.
        int contentWidth = Math.min(360, field_22789 - 32);
        int left = (field_22789 - contentWidth) / 2;
        int top = Math.max(34, field_22790 / 2 - 105);

        graphics.method_27534(field_22793, field_22785, field_22789 / 2, top, 0xFFFFFF);
        graphics.method_27535(
                field_22793,
                class_2561.method_43471("screen.brarinor.ai_prompt_block.prompt"),
                left,
                top + 9,
                0xA0A0A0
        );
        graphics.method_27535(
                field_22793,
                class_2561.method_43469(
                        "screen.brarinor.ai_prompt_block.cooldown_range",
                        data.minimumCooldownSeconds(),
                        data.maximumCooldownSeconds()
                ),
                left,
                top + 120,
                0xA0A0A0
        );
        graphics.method_27535(
                field_22793,
                class_2561.method_43469("screen.brarinor.ai_prompt_block.fuel", data.fuel()),
                left + 104,
                top + 138,
                0x55FFFF
        );

        if (!validationMessage.getString().isEmpty()) {
            graphics.method_27535(field_22793, validationMessage, left, top + 158, 0xFF5555);
        }

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
