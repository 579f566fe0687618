// Stand-in for Minecraft's Options: the vanilla key mappings (the loaders append theirs to keyMappings) and
// the mouse sensitivity.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping.Category;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.KEY_W, Category.MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.KEY_A, Category.MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.KEY_S, Category.MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.KEY_D, Category.MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, Category.MOVEMENT);
    public final ToggleKeyMapping keyShift =
            new ToggleKeyMapping("key.sneak", InputConstants.KEY_LSHIFT, Category.MOVEMENT, () -> false);
    public final ToggleKeyMapping keySprint =
            new ToggleKeyMapping("key.sprint", InputConstants.KEY_LCONTROL, Category.MOVEMENT, () -> false);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.KEY_E, Category.INVENTORY);
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", InputConstants.KEY_F, Category.INVENTORY);
    public final KeyMapping keyDrop = new KeyMapping("key.drop", InputConstants.KEY_Q, Category.INVENTORY);
    public final KeyMapping keyUse =
            new KeyMapping("key.use", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_RIGHT, Category.GAMEPLAY);
    public final KeyMapping keyAttack =
            new KeyMapping("key.attack", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_LEFT, Category.GAMEPLAY);
    public final KeyMapping keyPickItem =
            new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_MIDDLE, Category.GAMEPLAY);
    public final KeyMapping keyChat = new KeyMapping("key.chat", InputConstants.KEY_T, Category.MULTIPLAYER);
    public final KeyMapping keyPlayerList = new KeyMapping("key.playerlist", InputConstants.KEY_TAB, Category.MULTIPLAYER);
    public final KeyMapping keyScreenshot = new KeyMapping("key.screenshot", InputConstants.KEY_F2, Category.MISC);
    public final KeyMapping keyTogglePerspective =
            new KeyMapping("key.togglePerspective", InputConstants.KEY_F5, Category.MISC);
    public final KeyMapping keyFullscreen = new KeyMapping("key.fullscreen", InputConstants.KEY_F11, Category.MISC);
    public final KeyMapping keyDebugOverlay = new KeyMapping("key.debug.overlay", InputConstants.KEY_F3, Category.DEBUG);
    public final KeyMapping keyDebugModifier = new KeyMapping("key.debug.modifier", InputConstants.KEY_F3, Category.DEBUG);
    public final KeyMapping keyDebugCopyLocation =
            new KeyMapping("key.debug.copyLocation", InputConstants.KEY_C, Category.DEBUG);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public KeyMapping[] keyMappings;

    private final OptionInstance<Double> sensitivity = new OptionInstance<>("options.sensitivity", 0.5);

    public Options() {
        for (int i = 0; i < 9; i++) {
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), InputConstants.KEY_1 + i, Category.INVENTORY);
        }
        KeyMapping[] fixed = {keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint,
                keyDrop, keyInventory, keyChat, keyPlayerList, keyPickItem, keyScreenshot, keyTogglePerspective,
                keyFullscreen, keySwapOffhand, keyDebugOverlay, keyDebugModifier, keyDebugCopyLocation};
        // The list leaves out several of the game's mappings, such as advancements, smooth camera
        // and the hotbar save and load keys.
        keyMappings = java.util.Arrays.copyOf(fixed, fixed.length + 9);
        System.arraycopy(keyHotbarSlots, 0, keyMappings, fixed.length, 9);
    }

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }
}
