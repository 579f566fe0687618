// Stand-in for Minecraft's InputConstants, GLFW flavour (26.1.2, 26.2): GLFW key codes, key types
// {KEYSYM, SCANCODE, MOUSE}, mouse buttons 0 left / 1 right / 2 middle; raw key state from the stand-in Window.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_A = 65, KEY_B = 66, KEY_C = 67, KEY_D = 68, KEY_E = 69, KEY_F = 70, KEY_G = 71,
            KEY_H = 72, KEY_I = 73, KEY_J = 74, KEY_K = 75, KEY_L = 76, KEY_M = 77, KEY_N = 78, KEY_O = 79,
            KEY_P = 80, KEY_Q = 81, KEY_R = 82, KEY_S = 83, KEY_T = 84, KEY_U = 85, KEY_V = 86, KEY_W = 87,
            KEY_X = 88, KEY_Y = 89, KEY_Z = 90;
    public static final int KEY_0 = 48, KEY_1 = 49, KEY_2 = 50, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54,
            KEY_7 = 55, KEY_8 = 56, KEY_9 = 57;
    public static final int KEY_F1 = 290, KEY_F2 = 291, KEY_F3 = 292, KEY_F4 = 293, KEY_F5 = 294, KEY_F6 = 295,
            KEY_F7 = 296, KEY_F8 = 297, KEY_F9 = 298, KEY_F10 = 299, KEY_F11 = 300, KEY_F12 = 301;
    public static final int KEY_SPACE = 32, KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259,
            KEY_DELETE = 261, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265, KEY_HOME = 268,
            KEY_END = 269, KEY_NUMPADENTER = 335, KEY_LSHIFT = 340, KEY_LCONTROL = 341, KEY_LALT = 342,
            KEY_LWIN = 343, KEY_RSHIFT = 344, KEY_RCONTROL = 345, KEY_RALT = 346, KEY_RWIN = 347;
    public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1, MOUSE_BUTTON_MIDDLE = 2;

    /** Keyboard names without the "key.keyboard." prefix, by code, and back. */
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        for (int i = 0; i < 26; i++) name(KEY_A + i, String.valueOf((char) ('a' + i)));
        for (int i = 0; i < 10; i++) name(KEY_0 + i, String.valueOf(i));
        for (int i = 0; i < 12; i++) name(KEY_F1 + i, "f" + (i + 1));
        name(KEY_SPACE, "space"); name(KEY_ESCAPE, "escape"); name(KEY_RETURN, "enter"); name(KEY_TAB, "tab");
        name(KEY_BACKSPACE, "backspace"); name(260, "insert"); name(KEY_DELETE, "delete"); name(KEY_RIGHT, "right");
        name(KEY_LEFT, "left"); name(KEY_DOWN, "down"); name(KEY_UP, "up"); name(266, "page.up");
        name(267, "page.down"); name(KEY_HOME, "home"); name(KEY_END, "end"); name(280, "caps.lock");
        name(KEY_NUMPADENTER, "keypad.enter"); name(KEY_LSHIFT, "left.shift"); name(KEY_LCONTROL, "left.control");
        name(KEY_LALT, "left.alt"); name(KEY_LWIN, "left.win"); name(KEY_RSHIFT, "right.shift");
        name(KEY_RCONTROL, "right.control"); name(KEY_RALT, "right.alt"); name(KEY_RWIN, "right.win");
        name(39, "apostrophe"); name(44, "comma"); name(45, "minus"); name(46, "period"); name(47, "slash");
        name(59, "semicolon"); name(61, "equal"); name(91, "left.bracket"); name(92, "backslash");
        name(93, "right.bracket"); name(96, "grave.accent");
    }

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {}

    private static void name(int code, String name) {
        NAMES.put(code, name);
        CODES.put(name, code);
    }

    /** Raw state of a GLFW key in the window, whatever screen is open. */
    public static boolean isKeyDown(Window window, int key) {
        // Reads the key set that KeyboardHandler fills through Window.setKeyDown, where Minecraft
        // asks GLFW for the key's state on the window's handle.
        return window.isKeyDown(key);
    }

    /** The key of a keyboard event: the key code, or the scan code when the key code is unknown. */
    public static Key getKey(int keyCode, int scanCode) {
        if (keyCode != -1) return Type.KEYSYM.getOrCreate(keyCode);
        // A key code of -1 with a scan code of zero or less gives UNKNOWN here, where Minecraft
        // returns the SCANCODE key for that scan code.
        return scanCode > 0 ? Type.SCANCODE.getOrCreate(scanCode) : UNKNOWN;
    }

    /** The key saved under this name (Key.getName()); unknown names throw IllegalArgumentException. */
    public static Key getKey(String name) {
        if (name.equals(UNKNOWN.getName())) return UNKNOWN;
        if (name.startsWith("key.keyboard.")) {
            String rest = name.substring(13);
            Integer code = CODES.get(rest);
            if (code != null) return Type.KEYSYM.getOrCreate(code);
            if (rest.matches("\\d+")) return Type.KEYSYM.getOrCreate(Integer.parseInt(rest));
        } else if (name.startsWith("key.mouse.")) {
            String rest = name.substring(10);
            switch (rest) {
                case "left": return Type.MOUSE.getOrCreate(MOUSE_BUTTON_LEFT);
                case "right": return Type.MOUSE.getOrCreate(MOUSE_BUTTON_RIGHT);
                case "middle": return Type.MOUSE.getOrCreate(MOUSE_BUTTON_MIDDLE);
                default:
                    if (rest.matches("\\d+") && Integer.parseInt(rest) > 3) {
                        return Type.MOUSE.getOrCreate(Integer.parseInt(rest) - 1);
                    }
            }
        } else if (name.matches("scancode\\.\\d+")) {
            return Type.SCANCODE.getOrCreate(Integer.parseInt(name.substring(9)));
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** The one Key of this type and code. */
        public synchronized Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(keyName(c), this, c));
        }

        private String keyName(int code) {
            return switch (this) {
                case KEYSYM -> "key.keyboard." + (code == -1 ? "unknown" : NAMES.getOrDefault(code, String.valueOf(code)));
                case SCANCODE -> "scancode." + code;
                case MOUSE -> "key.mouse." + switch (code) {
                    case MOUSE_BUTTON_LEFT -> "left";
                    case MOUSE_BUTTON_RIGHT -> "right";
                    case MOUSE_BUTTON_MIDDLE -> "middle";
                    default -> String.valueOf(code + 1);
                };
            };
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public Component getDisplayName() {
            // Every key, keyboard keys included, shows its translation or else its raw name, where
            // Minecraft shows a keyboard key by the name GLFW gives it in the current layout when
            // there is one.
            return I18n.exists(name) ? Component.translatable(name) : Component.literal(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
