// Stand-in for Minecraft's KeyboardHandler: host key presses and typing. The window's raw key state always
// follows; with a screen open events go to the screen, else to the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host: a key goes down (InputConstants.KEY_* of the flavour). */
    public void keyPress(int key, int scancode, int modifiers) {
        minecraft.getWindow().setKeyDown(key, true);
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, scancode, modifiers));
        } else {
            // Unlike Minecraft, no built-in keys (F1, F2, F3 combinations) are handled before the
            // mappings.
            InputConstants.Key mapped = InputConstants.getKey(key, scancode);
            KeyMapping.set(mapped, true);
            KeyMapping.click(mapped);
        }
    }

    /** Host: a key goes up. */
    public void keyRelease(int key, int scancode, int modifiers) {
        minecraft.getWindow().setKeyDown(key, false);
        Screen screen = minecraft.screen;
        if (screen != null) screen.keyReleased(new KeyEvent(key, scancode, modifiers));
        KeyMapping.set(InputConstants.getKey(key, scancode), false);
    }

    /** Host: press and release a key. */
    public void tap(int key) {
        keyPress(key, 0, 0);
        keyRelease(key, 0, 0);
    }

    /** Host: a character typed, to the open screen. */
    public void charTyped(int codepoint, int modifiers) {
        Screen screen = minecraft.screen;
        if (screen != null) screen.charTyped(new CharacterEvent(codepoint, modifiers));
    }

    /** Host: types each character of the text. */
    public void type(String text) {
        text.codePoints().forEach(c -> charTyped(c, 0));
    }
}
