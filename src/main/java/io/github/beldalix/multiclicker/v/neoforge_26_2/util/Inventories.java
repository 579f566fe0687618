package io.github.beldalix.multiclicker.v.neoforge_26_2.util;

import net.minecraft.client.player.LocalPlayer;

/** Hotbar changes. */
public final class Inventories {

    private Inventories() {
    }

    /** Selects the hotbar slot; the game tells the server before the next use or attack. */
    public static void selectSlot(LocalPlayer player, int hotbarSlot) {
        player.getInventory().setSelectedSlot(hotbarSlot);
    }
}
