package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

/** Screen compat. */
public final class Screens {
    private Screens() {}

    /** Opens the screen; null closes the open one. */
    public static void open(Minecraft mc, @Nullable Screen screen) {
        // Passing null returns to the game.
        mc.setScreen(screen);
    }

    public static @Nullable Screen current(Minecraft mc) {
        // Null when no screen is open; MultiClicker counts key presses only then.
        return mc.screen;
    }

    /** Whether a loading overlay covers the game. */
    public static boolean hasOverlay(Minecraft mc) {
        // A non-null overlay means a loading overlay covers the game.
        return mc.getOverlay() != null;
    }
}
