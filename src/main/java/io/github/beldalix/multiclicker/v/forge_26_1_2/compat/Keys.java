package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Input reads and key mappings, normalized. Key state is read at call time,
 * fresh each call.
 */
public final class Keys {
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Ids.mod("main"));

    private Keys() {}

    public static boolean isKeyDown(Minecraft mc, int key) {
        // Only codes 32 to 348 (GLFW's space through menu) are polled. Negative or other codes,
        // including the unknown key, read as not down without calling GLFW.
        return key >= 32 && key <= 348 && InputConstants.isKeyDown(mc.getWindow(), key);
    }

    public static boolean isMouseDown(Minecraft mc, int button) {
        // GLFW defines mouse buttons 0 to 7. Any other value reads as not down without a native
        // call.
        return button >= 0 && button <= 7
                && GLFW.glfwGetMouseButton(mc.getWindow().handle(), button) == GLFW.GLFW_PRESS;
    }

    /**
     * Whether {@code key} is currently held, regardless of which kind it is.
     *
     * <p>Mouse buttons only count while no screen or overlay is open and the
     * window is focused.
     */
    public static boolean isDown(Minecraft mc, InputConstants.Key key) {
        return switch (key.getType()) {
            case KEYSYM -> isKeyDown(mc, key.getValue());
            /* Scancode keys are never reported as down. */
            case SCANCODE -> false;
            case MOUSE -> {
                // An open screen, an overlay or an unfocused window makes every mouse key read as
                // up, so clicks on menus never count as held.
                if (Screens.current(mc) != null || Screens.hasOverlay(mc) || !mc.isWindowActive()) yield false;
                /* The three main buttons come from MouseHandler's pressed
                 * state; the rest are polled from GLFW directly. */
                yield switch (key.getValue()) {
                    case GLFW.GLFW_MOUSE_BUTTON_LEFT -> mc.mouseHandler.isLeftPressed();
                    case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> mc.mouseHandler.isRightPressed();
                    case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> mc.mouseHandler.isMiddlePressed();
                    default -> isMouseDown(mc, key.getValue());
                };
            }
        };
    }

    /** Whether either Shift key is held. */
    public static boolean shiftDown() {
        Minecraft mc = Minecraft.getInstance();
        return isKeyDown(mc, GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(mc, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean controlDown() {
        Minecraft mc = Minecraft.getInstance();
        // Without an os.name property, this treats the system as non-macOS.
        boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
        /* Command is Control's macOS counterpart. */
        return (isKeyDown(mc, mac ? GLFW.GLFW_KEY_LEFT_SUPER : GLFW.GLFW_KEY_LEFT_CONTROL))
                || (isKeyDown(mc, mac ? GLFW.GLFW_KEY_RIGHT_SUPER : GLFW.GLFW_KEY_RIGHT_CONTROL));
    }

    public static InputConstants.Key keyboard(int keyCode) {
        return InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** A keyboard key; falls back to the physical scancode when the key code is unknown. */
    public static InputConstants.Key keyboard(int keyCode, int scanCode) {
        // An unknown key code with no positive scancode gives UNKNOWN, never a scancode key.
        if (keyCode == InputConstants.UNKNOWN.getValue()) {
            return scanCode > 0 ? InputConstants.Type.SCANCODE.getOrCreate(scanCode) : InputConstants.UNKNOWN;
        }
        return InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    public static InputConstants.Key mouse(int button) {
        return InputConstants.Type.MOUSE.getOrCreate(button);
    }

    /**
     * Parse a binding's name to a Key, never throwing.
     *
     * <p>Null, empty or unparsable names map to InputConstants.UNKNOWN.
     */
    public static InputConstants.Key parse(String name) {
        if (name == null || name.isEmpty()) return InputConstants.UNKNOWN;
        try {
            return InputConstants.getKey(name);
        } catch (RuntimeException e) {
            return InputConstants.UNKNOWN;
        }
    }

    public static KeyMapping keyMapping(final String name, final int key) {
        // Every mapping made here shares the one category registered once at class load.
        return new KeyMapping(name, key, CATEGORY);
    }

    /** Asks the OS for attention (taskbar/dock flash) while the window is unfocused. */
    public static void requestAttention(final Minecraft mc) {
        if (mc.isWindowActive()) return;
        final long window = mc.getWindow().handle();
        // A zero handle means there is no native window, so the request is skipped.
        if (window != 0L) GLFW.glfwRequestWindowAttention(window);
    }
}
