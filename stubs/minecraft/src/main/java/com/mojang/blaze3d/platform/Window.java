// Stand-in for Minecraft's Window: no native window (handle 0), a fixed 640 x 360 GUI at scale 2, focus and
// the raw key state that InputConstants.isKeyDown reads (set by the KeyboardHandler).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final Set<Integer> keysDown = new HashSet<>();
    private boolean focused = true;

    public long handle() {
        return 0L;
    }

    public int getGuiScaledWidth() {
        return 640;
    }

    public int getGuiScaledHeight() {
        return 360;
    }

    public int getGuiScale() {
        return 2;
    }

    /** Host: the window gains or loses focus. */
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    /** Host: raw key state, in the flavour's keyboard codes. */
    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
