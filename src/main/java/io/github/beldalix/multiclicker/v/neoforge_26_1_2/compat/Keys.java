package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/** Keyboard and mouse input, keybinding registration and a couple of window helpers. */
public final class Keys {

    /** The category every registered keybinding appears under in the controls screen. */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Ids.mod("main"));

    private Keys() {
    }

    // --- queries ---------------------------------------------------------------------------------

    public static boolean isKeyDown(Minecraft mc, int key) {
        // Rejects codes below space, including GLFW's -1 for an unknown key, and codes past the
        // last key, before polling the window.
        if (key < GLFW.GLFW_KEY_SPACE || key > GLFW.GLFW_KEY_LAST) {
            return false;
        }
        return InputConstants.isKeyDown(mc.getWindow(), key);
    }

    /** Polls a mouse button; GLFW covers the standard buttons 0-7, including the side buttons. */
    public static boolean isMouseDown(Minecraft mc, int button) {
        // GLFW_MOUSE_BUTTON_8 is the highest button, so only 0 to 7 reach the poll.
        if (button < 0 || button > GLFW.GLFW_MOUSE_BUTTON_8) {
            return false;
        }
        return GLFW.glfwGetMouseButton(mc.getWindow().handle(), button) == GLFW.GLFW_PRESS;
    }

    /**
     * Whether {@code key} is held. Mouse keys only count with no screen or overlay open and the
     * window focused; the three main buttons come from the mouse handler, other buttons are polled
     * from GLFW. Scancode keys are never reported as held.
     */
    public static boolean isDown(Minecraft mc, InputConstants.Key key) {
        return switch (key.getType()) {
            case MOUSE -> {
                // Mouse only reaches the game with no screen open; don't trip bindings behind the GUI.
                if (Screens.current(mc) != null || Screens.hasOverlay(mc) || !mc.isWindowActive()) {
                    yield false;
                }
                // The left, right and middle buttons use the mouse handler's tracked state instead
                // of a raw GLFW poll.
                yield switch (key.getValue()) {
                    case GLFW.GLFW_MOUSE_BUTTON_LEFT -> mc.mouseHandler.isLeftPressed();
                    case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> mc.mouseHandler.isRightPressed();
                    case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> mc.mouseHandler.isMiddlePressed();
                    default -> isMouseDown(mc, key.getValue());
                };
            }
            case KEYSYM -> isKeyDown(mc, key.getValue());
            // A scancode binding has no key code to poll here, so it never counts as held.
            case SCANCODE -> false;
        };
    }

    public static boolean shiftDown() {
        // Uses the global client instance, so callers need no context; either Shift key counts.
        Minecraft mc = Minecraft.getInstance();
        return isKeyDown(mc, GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(mc, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /** Command modifier held: super on macOS, control elsewhere. */
    public static boolean controlDown() {
        Minecraft mc = Minecraft.getInstance();
        // An unset os.name becomes the empty string, so it selects the control keys.
        boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
        return isKeyDown(mc, mac ? GLFW.GLFW_KEY_LEFT_SUPER : GLFW.GLFW_KEY_LEFT_CONTROL)
                || isKeyDown(mc, mac ? GLFW.GLFW_KEY_RIGHT_SUPER : GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    // --- keys ------------------------------------------------------------------------------------

    /** A keyboard key by GLFW key code ('W', Shift, F1, ...). */
    public static InputConstants.Key keyboard(int keyCode) {
        return InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /**
     * A captured keyboard key. A known {@code keyCode} is used directly; an unknown one falls back
     * to its {@code scanCode}, binding the physical key position, or to "unbound" when there is no
     * scancode either.
     */
    public static InputConstants.Key keyboard(int keyCode, int scanCode) {
        if (keyCode == InputConstants.UNKNOWN.getValue()) {
            // A scancode of 0 or less is treated as no scancode.
            return scanCode > 0 ? InputConstants.Type.SCANCODE.getOrCreate(scanCode)
                    : InputConstants.UNKNOWN;
        }
        return InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** A mouse button: {@code 0} left, {@code 1} right, {@code 2} middle, {@code 3}/{@code 4} back/forward. */
    public static InputConstants.Key mouse(int button) {
        return InputConstants.Type.MOUSE.getOrCreate(button);
    }

    /** Parses a persisted key name, falling back to "unbound". */
    public static InputConstants.Key parse(String name) {
        if (name == null || name.isEmpty()) {
            return InputConstants.UNKNOWN;
        }
        // Any runtime exception from the lookup, such as one for an unrecognised name, yields
        // unbound instead of propagating.
        try {
            return InputConstants.getKey(name);
        } catch (RuntimeException e) {
            return InputConstants.UNKNOWN;
        }
    }

    /** Creates a controls-menu binding under the mod's own category. */
    public static KeyMapping keyMapping(String name, int key) {
        return new KeyMapping(name, key, CATEGORY);
    }

    /** Asks the OS to flash the game window for attention when it is not focused. */
    public static void requestAttention(Minecraft mc) {
        // A focused window needs no attention request.
        if (mc.isWindowActive()) {
            return;
        }
        long handle = mc.getWindow().handle();
        // A zero handle means there is no native window, so GLFW is not called.
        if (handle != 0L) {
            GLFW.glfwRequestWindowAttention(handle);
        }
    }
}
