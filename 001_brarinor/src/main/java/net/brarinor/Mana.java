/*
 * Stores a player's mana as an integer attached to the player entity, read and replaced through
 * static helpers.
 */
package net.brarinor;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

public class Mana {
    public static final Mana DEFAULT = new Mana();
    public static final Codec<Integer> CODEC = Codec.INT;

    private int amount;

    public Mana(Integer amount) {
        this.amount = amount;
    }
    public Mana() {
        this(0);
    }

    public Integer get() {
        return amount;
    }

    public void set(Integer amount) {
        this.amount = amount;
    }

    public static Mana getByPlayer(class_1657 player) {
        // Returns the attached value, or creates one if the player has none.
        return ((AttachmentTarget) player).getAttachedOrCreate(BrariNor.MANA_ATTACHMENT_TYPE);
    }

    /**
     * Negative amounts are stored as zero.
     */
    public static void setByPlayer(class_1657 player, Integer amount) {
        ((AttachmentTarget) player).setAttached(BrariNor.MANA_ATTACHMENT_TYPE, new Mana(Math.max(0, amount)));
    }

    public static void addByPlayer(class_1657 player, Integer amount) {
        // Summing in long avoids int overflow: 2,147,483,000 plus 1,000 gives 2,147,484,000, which
        // the clamp turns into 2,147,483,647.
        long updatedMana = (long) getByPlayer(player).get() + amount;
        setByPlayer(player, Math.clamp(updatedMana, 0, Integer.MAX_VALUE));
        // The message shows the requested change, not the clamped result.
        player.method_7353(class_2561.method_43470(String.valueOf(amount)).method_27692(class_124.field_1054), true);
    }
}
