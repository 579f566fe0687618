package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.world.entity.player.Inventory;

/** Hotbar selection compat. */
public final class Slots {
    private Slots() {}

    /** The selected hotbar slot, 0 to 8. */
    public static int selected(Inventory inventory) {
        // Callers read the selection here, not from the inventory directly.
        return inventory.getSelectedSlot();
    }
}
