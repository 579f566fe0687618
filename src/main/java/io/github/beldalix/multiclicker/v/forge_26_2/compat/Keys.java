package io.github.beldalix.multiclicker.v.forge_26_2.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/** Key and mouse input, and registration of the mod's bindings. */
public final class Keys {

    /** All of the mod's bindings share a single category in the controls list. */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Ids.mod("main"));

    private Keys() {}

    /** Whether the physical key with this {@code GLFW} code is held, regardless of screens. */
    public static boolean isKeyDown(Minecraft mc, int key) {
        // Codes below GLFW_KEY_SPACE, such as GLFW_KEY_UNKNOWN (-1), and codes above GLFW_KEY_LAST
        // give false without polling the window.
        return key >= GLFW.GLFW_KEY_SPACE
                && key <= GLFW.GLFW_KEY_LAST
                && InputConstants.isKeyDown(mc.getWindow(), key);
    }

    /** Whether the physical mouse button with this {@code GLFW} code is held. */
    public static boolean isMouseDown(Minecraft mc, int button) {
        // Out-of-range buttons give false before reaching glfwGetMouseButton. This reads raw GLFW
        // state, so unlike isDown it ignores open screens and focus.
        return button >= GLFW.GLFW_MOUSE_BUTTON_LEFT
                && button <= GLFW.GLFW_MOUSE_BUTTON_LAST
                && GLFW.glfwGetMouseButton(mc.getWindow().handle(), button) == GLFW.GLFW_PRESS;
    }

    /**
     * Whether an arbitrary key is held. Mouse buttons only count while no screen or overlay owns the
     * input and the window is focused; keyboard keys are polled directly through {@code GLFW}.
     */
    public static boolean isDown(Minecraft mc, InputConstants.Key key) {
        return switch (key.getType()) {
            case MOUSE -> {
                // A click on a GUI, or one made while the window is unfocused, never counts as
                // held.
                if (Screens.current(mc) != null || Screens.hasOverlay(mc) || !mc.isWindowActive()) {
                    yield false;
                }
                yield switch (key.getValue()) {
                    // The three main buttons come from the game's mouse handler; any other button
                    // is polled from GLFW directly.
                    case GLFW.GLFW_MOUSE_BUTTON_LEFT -> mc.mouseHandler.isLeftPressed();
                    case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> mc.mouseHandler.isRightPressed();
                    case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> mc.mouseHandler.isMiddlePressed();
                    default -> isMouseDown(mc, key.getValue());
                };
            }
            // Keyboard keys are polled even while a screen is open, unlike mouse buttons.
            case KEYSYM -> isKeyDown(mc, key.getValue());
            // A scancode carries no keysym to poll.
            case SCANCODE -> false;
        };
    }

    /** Whether either shift key is held. */
    public static boolean shiftDown() {
        Minecraft mc = Minecraft.getInstance();
        return isKeyDown(mc, GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(mc, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /** Whether either control key (command on macOS) is held. */
    public static boolean controlDown() {
        Minecraft mc = Minecraft.getInstance();
        // A missing os.name falls back to "", which counts as not macOS. ROOT keeps the
        // lower-casing independent of the user's locale.
        boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
        return isKeyDown(mc, mac ? GLFW.GLFW_KEY_LEFT_SUPER : GLFW.GLFW_KEY_LEFT_CONTROL)
                || isKeyDown(mc, mac ? GLFW.GLFW_KEY_RIGHT_SUPER : GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    /** A keyboard key by its {@code GLFW} code. */
    public static InputConstants.Key keyboard(int glfwCode) {
        return InputConstants.Type.KEYSYM.getOrCreate(glfwCode);
    }

    /**
     * A key from a key event. Uses the scancode only when the keysym is unknown, and gives
     * {@code UNKNOWN} when there is no usable scancode either.
     */
    public static InputConstants.Key keyboard(int keysym, int scancode) {
        // An unknown keysym can still be identified by its physical scancode.
        if (keysym == InputConstants.UNKNOWN.getValue()) {
            // A scancode of 0 or below counts as none.
            return scancode > 0 ? InputConstants.Type.SCANCODE.getOrCreate(scancode) : InputConstants.UNKNOWN;
        }
        return InputConstants.Type.KEYSYM.getOrCreate(keysym);
    }

    /** A mouse button by its {@code GLFW} code. */
    public static InputConstants.Key mouse(int glfwCode) {
        return InputConstants.Type.MOUSE.getOrCreate(glfwCode);
    }

    /**
     * Parses a stored key name such as {@code key.keyboard.x} or {@code key.mouse.4}; empty or
     * unknown names give {@code UNKNOWN}.
     */
    public static InputConstants.Key parse(String name) {
        if (name == null || name.isEmpty()) {
            return InputConstants.UNKNOWN;
        }
        // getKey throws on names it cannot resolve, so a bad stored name falls back to UNKNOWN
        // instead of failing.
        try {
            return InputConstants.getKey(name);
        } catch (RuntimeException e) {
            return InputConstants.UNKNOWN;
        }
    }

    /** A keybind registered into the mod's controls category. */
    public static KeyMapping keyMapping(String name, int defaultKey) {
        return new KeyMapping(name, defaultKey, CATEGORY);
    }

    /** Asks the platform to flag the game window while it is unfocused. */
    public static void requestAttention(Minecraft mc) {
        // A focused window is never flagged.
        if (mc.isWindowActive()) {
            return;
        }
        long window = mc.getWindow().handle();
        // A handle of 0 means there is no window to flag.
        if (window != 0L) {
            GLFW.glfwRequestWindowAttention(window);
        }
    }
}
