// Stand-in for Minecraft's InputConstants, SDL flavour (26.3): SDL scancodes, key types {KEYBOARD, MOUSE},
// mouse buttons 1 left / 2 middle / 3 right; raw key state from the stand-in Window.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_A = 4, KEY_B = 5, KEY_C = 6, KEY_D = 7, KEY_E = 8, KEY_F = 9, KEY_G = 10,
            KEY_H = 11, KEY_I = 12, KEY_J = 13, KEY_K = 14, KEY_L = 15, KEY_M = 16, KEY_N = 17, KEY_O = 18,
            KEY_P = 19, KEY_Q = 20, KEY_R = 21, KEY_S = 22, KEY_T = 23, KEY_U = 24, KEY_V = 25, KEY_W = 26,
            KEY_X = 27, KEY_Y = 28, KEY_Z = 29;
    public static final int KEY_1 = 30, KEY_2 = 31, KEY_3 = 32, KEY_4 = 33, KEY_5 = 34, KEY_6 = 35, KEY_7 = 36,
            KEY_8 = 37, KEY_9 = 38, KEY_0 = 39;
    public static final int KEY_F1 = 58, KEY_F2 = 59, KEY_F3 = 60, KEY_F4 = 61, KEY_F5 = 62, KEY_F6 = 63,
            KEY_F7 = 64, KEY_F8 = 65, KEY_F9 = 66, KEY_F10 = 67, KEY_F11 = 68, KEY_F12 = 69;
    public static final int KEY_RETURN = 40, KEY_ESCAPE = 41, KEY_BACKSPACE = 42, KEY_TAB = 43, KEY_SPACE = 44,
            KEY_HOME = 74, KEY_DELETE = 76, KEY_END = 77, KEY_RIGHT = 79, KEY_LEFT = 80, KEY_DOWN = 81, KEY_UP = 82,
            KEY_NUMPADENTER = 88, KEY_LCONTROL = 224, KEY_LSHIFT = 225, KEY_LALT = 226, KEY_LWIN = 227,
            KEY_RCONTROL = 228, KEY_RSHIFT = 229, KEY_RALT = 230, KEY_RWIN = 231;
    public static final int MOUSE_BUTTON_LEFT = 1, MOUSE_BUTTON_MIDDLE = 2, MOUSE_BUTTON_RIGHT = 3;

    /** Keyboard names without the "key.keyboard." prefix, by scancode, and back. */
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        for (int i = 0; i < 26; i++) name(KEY_A + i, String.valueOf((char) ('a' + i)));
        for (int i = 1; i < 10; i++) name(KEY_1 + i - 1, String.valueOf(i));
        name(KEY_0, "0");
        for (int i = 0; i < 12; i++) name(KEY_F1 + i, "f" + (i + 1));
        name(KEY_RETURN, "enter"); name(KEY_ESCAPE, "escape"); name(KEY_BACKSPACE, "backspace"); name(KEY_TAB, "tab");
        name(KEY_SPACE, "space"); name(45, "minus"); name(46, "equal"); name(47, "left.bracket");
        name(48, "right.bracket"); name(49, "backslash"); name(51, "semicolon"); name(52, "apostrophe");
        name(53, "grave.accent"); name(54, "comma"); name(55, "period"); name(56, "slash"); name(57, "caps.lock");
        name(73, "insert"); name(KEY_HOME, "home"); name(75, "page.up"); name(KEY_DELETE, "delete");
        name(KEY_END, "end"); name(78, "page.down"); name(KEY_RIGHT, "right"); name(KEY_LEFT, "left");
        name(KEY_DOWN, "down"); name(KEY_UP, "up"); name(KEY_NUMPADENTER, "keypad.enter");
        name(KEY_LCONTROL, "left.control"); name(KEY_LSHIFT, "left.shift"); name(KEY_LALT, "left.alt");
        name(KEY_LWIN, "left.win"); name(KEY_RCONTROL, "right.control"); name(KEY_RSHIFT, "right.shift");
        name(KEY_RALT, "right.alt"); name(KEY_RWIN, "right.win");
    }

    public static final Key UNKNOWN = Type.KEYBOARD.getOrCreate(-1);

    private InputConstants() {}

    private static void name(int code, String name) {
        NAMES.put(code, name);
        CODES.put(name, code);
    }

    /** Raw state of an SDL scancode in the game window, whatever screen is open. */
    public static boolean isKeyDown(int key) {
        // Reads the key set that KeyboardHandler fills through Window.setKeyDown, where Minecraft
        // asks the platform for the key's current state.
        return Minecraft.getInstance().getWindow().isKeyDown(key);
    }

    /** The key of a keyboard event: the key code, or the scan code when the key code is unknown. */
    public static Key getKey(int keyCode, int scanCode) {
        if (keyCode != -1) return Type.KEYBOARD.getOrCreate(keyCode);
        return scanCode > 0 ? Type.KEYBOARD.getOrCreate(scanCode) : UNKNOWN;
    }

    /** The key saved under this name (Key.getName()); unknown names throw IllegalArgumentException. */
    public static Key getKey(String name) {
        if (name.equals(UNKNOWN.getName())) return UNKNOWN;
        if (name.startsWith("key.keyboard.")) {
            String rest = name.substring(13);
            Integer code = CODES.get(rest);
            if (code != null) return Type.KEYBOARD.getOrCreate(code);
            if (rest.matches("\\d+")) return Type.KEYBOARD.getOrCreate(Integer.parseInt(rest));
        } else if (name.startsWith("key.mouse.")) {
            String rest = name.substring(10);
            switch (rest) {
                case "left": return Type.MOUSE.getOrCreate(MOUSE_BUTTON_LEFT);
                case "right": return Type.MOUSE.getOrCreate(MOUSE_BUTTON_RIGHT);
                case "middle": return Type.MOUSE.getOrCreate(MOUSE_BUTTON_MIDDLE);
                default:
                    if (rest.matches("\\d+") && Integer.parseInt(rest) > 3) {
                        return Type.MOUSE.getOrCreate(Integer.parseInt(rest));
                    }
            }
        } else if (name.matches("scancode\\.\\d+")) {
            return Type.KEYBOARD.getOrCreate(Integer.parseInt(name.substring(9)));
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum Type {
        KEYBOARD, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** The one Key of this type and code. */
        public synchronized Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(keyName(c), this, c));
        }

        private String keyName(int code) {
            return switch (this) {
                case KEYBOARD -> "key.keyboard." + (code == -1 ? "unknown" : NAMES.getOrDefault(code, String.valueOf(code)));
                case MOUSE -> "key.mouse." + switch (code) {
                    case MOUSE_BUTTON_LEFT -> "left";
                    case MOUSE_BUTTON_RIGHT -> "right";
                    case MOUSE_BUTTON_MIDDLE -> "middle";
                    default -> String.valueOf(code);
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
            return I18n.exists(name) ? Component.translatable(name) : Component.literal(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
