package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/** Key-mapping and key-state compat. */
public final class Keys {
    /**
     * Registered once when the class loads; every mapping from keyMapping shares this category.
     */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Ids.mod("main"));

    private Keys() {}

    /** Raw key by GLFW id, bypassing screens. Ids outside the GLFW key range are never down. */
    public static boolean isKeyDown(Minecraft mc, int key) {
        // Codes below space, such as the negative unknown key, report not down without querying
        // the window.
        return key >= InputConstants.KEY_SPACE && key <= GLFW.GLFW_KEY_LAST
                && InputConstants.isKeyDown(mc.getWindow(), key);
    }

    public static boolean isMouseDown(Minecraft mc, int button) {
        // Out-of-range buttons return false before GLFW is asked.
        return button >= 0 && button <= GLFW.GLFW_MOUSE_BUTTON_LAST
                && GLFW.glfwGetMouseButton(mc.getWindow().handle(), button)
                        == GLFW.GLFW_PRESS;
    }

    public static boolean isDown(Minecraft mc, InputConstants.Key key) {
        return switch (key.getType()) {
            case KEYSYM -> isKeyDown(mc, key.getValue());
            case MOUSE -> {
                // Mouse binds read as up while any screen or overlay is open or the window lacks
                // focus, so clicks in menus never count.
                if (Screens.current(mc) != null || Screens.hasOverlay(mc) || !mc.isWindowActive()) {
                    yield false;
                }
                // The three main buttons use the mouse handler's tracked state; other buttons are
                // polled from GLFW directly.
                yield switch (key.getValue()) {
                    case InputConstants.MOUSE_BUTTON_LEFT -> mc.mouseHandler.isLeftPressed();
                    case InputConstants.MOUSE_BUTTON_RIGHT -> mc.mouseHandler.isRightPressed();
                    case InputConstants.MOUSE_BUTTON_MIDDLE -> mc.mouseHandler.isMiddlePressed();
                    default -> isMouseDown(mc, key.getValue());
                };
            }
            // Scan-code keys are never reported down.
            default -> false;
        };
    }

    /** Either shift is held (raw, screen-agnostic key checks). */
    public static boolean shiftDown() {
        Minecraft mc = Minecraft.getInstance();
        return isKeyDown(mc, InputConstants.KEY_LSHIFT) || isKeyDown(mc, InputConstants.KEY_RSHIFT);
    }

    /** Either control key is held. macOS reports command as the primary control modifier. */
    public static boolean controlDown() {
        Minecraft mc = Minecraft.getInstance();
        // Checked on every call; on macOS the command (super) keys stand in for control.
        boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
        return isKeyDown(mc, mac ? InputConstants.KEY_LWIN : InputConstants.KEY_LCONTROL)
                || isKeyDown(mc, mac ? InputConstants.KEY_RWIN : InputConstants.KEY_RCONTROL);
    }

    /** Keyboard key by GLFW keysym. */
    public static InputConstants.Key keyboard(int keyCode) {
        return InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** Keyboard event identity. Unknown key codes fall back to the scan code when there is one. */
    public static InputConstants.Key keyboard(int keyCode, int scanCode) {
        if (keyCode == InputConstants.UNKNOWN.getValue()) {
            // A zero or negative scan code gives the unknown key instead of a scan-code entry.
            return scanCode > 0 ? InputConstants.Type.SCANCODE.getOrCreate(scanCode) : InputConstants.UNKNOWN;
        }
        return InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** Mouse button as an input spec. */
    public static InputConstants.Key mouse(int button) {
        return InputConstants.Type.MOUSE.getOrCreate(button);
    }

    /** Safe parser for persisted binds; a missing or bad value yields the unknown key. */
    public static InputConstants.Key parse(String name) {
        if (name == null || name.isEmpty()) return InputConstants.UNKNOWN;
        // Any runtime failure from an unrecognised name maps to the unknown key instead of
        // propagating.
        try {
            return InputConstants.getKey(name);
        } catch (RuntimeException e) {
            return InputConstants.UNKNOWN;
        }
    }

    /** A bindable controls entry under the mod's category. */
    public static KeyMapping keyMapping(String name, int key) {
        return new KeyMapping(name, key, CATEGORY);
    }

    /** Flash the taskbar entry when the window is not focused. */
    public static void requestAttention(Minecraft mc) {
        // A focused window is left alone, and a zero handle means there is no window to flash.
        if (mc.isWindowActive()) return;
        long handle = mc.getWindow().handle();
        if (handle != 0) GLFW.glfwRequestWindowAttention(handle);
    }
}
