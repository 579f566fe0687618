// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = register("ui.button.click");
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = register("block.note_block.pling");

    private SoundEvents() {}

    private static Holder<SoundEvent> register(String name) {
        // Gives a direct holder, where Minecraft registers a reference.
        return Holder.direct(new SoundEvent(Identifier.withDefaultNamespace(name)));
    }
}
