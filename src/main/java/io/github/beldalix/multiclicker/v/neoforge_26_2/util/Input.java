package io.github.beldalix.multiclicker.v.neoforge_26_2.util;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Session;
import io.github.beldalix.multiclicker.v.neoforge_26_2.mixin.KeyMappingAccessor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

/** Key presses and item use as the player's own input would make them. */
public final class Input {

    private Input() {
    }

    /** One press, which the game consumes on its tick like a real click. */
    public static void click(KeyMapping key) {
        KeyMappingAccessor access = (KeyMappingAccessor) key;
        // Increments rather than setting one, so presses made before the game's tick add up
        // instead of merging into one.
        access.multiclicker$setClickCount(access.multiclicker$getClickCount() + 1);
    }

    /** Holds the key down until {@link #release}. */
    public static void hold(KeyMapping key) {
        ((KeyMappingAccessor) key).multiclicker$setDown(true);
    }

    /** Lets go of the key; it stays down only while the user holds it. */
    public static void release(KeyMapping key) {
        KeyMappingAccessor access = (KeyMappingAccessor) key;
        // Restores the physical key's state rather than false, so a key the user is holding stays
        // down.
        access.multiclicker$setDown(Keys.isDown(Minecraft.getInstance(), access.multiclicker$getKey()));
    }

    /** Uses the item in the hand; returns whether the use was accepted. */
    public static boolean useItem(Minecraft mc, InteractionHand hand) {
        return Session.useItem(mc, mc.player, hand);
    }
}
