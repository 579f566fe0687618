package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.sdl.SDLMouse;
import org.lwjgl.sdl.SDLVideo;

/**
 * Keyboard and mouse input for 26.3: the {@link KeyMapping} constructor takes a
 * {@link KeyMapping.Category}, mouse buttons are polled through SDL, and the
 * "is the player busy" test has to include inventory overlays as well as screens.
 */
public final class Keys {
	private static final KeyMapping.Category CATEGORY =
			KeyMapping.Category.register(Ids.mod("main"));
	/**
	 * Keyboard codes count only in 1..511; zero, negative or larger values are treated as not held
	 * or unknown.
	 */
	private static final int MAX_SDL_SCANCODE = 512;

	private Keys() {
	}

	/**
	 * Whether a binding is held down. Keys are polled through SDL for keyboard
	 * keys and mouse buttons. Mouse buttons read as released while a screen is
	 * open, as polling would otherwise let clicks on the UI trigger bindings.
	 * Temporary inventory overlays are not normal screens, so they are also
	 * treated as busy, and so is an inactive window. Keyboard keys are polled as
	 * they are; callers that act on them check for an open screen themselves.
	 */
	public static boolean isDown(Minecraft mc, InputConstants.Key key) {
		int code = key.getValue();
		return switch (key.getType()) {
			case KEYBOARD -> code > 0 && code < MAX_SDL_SCANCODE && InputConstants.isKeyDown(code);
			case MOUSE -> {
				// Mouse buttons read as released while a screen or inventory overlay is open or
				// the window is unfocused.
				if (Screens.current(mc) != null || Screens.hasOverlay(mc) || !mc.isWindowActive()) yield false;
				yield switch (code) { // MouseHandler has fields for the common buttons (SDL: 1 left, 2 middle, 3 right)
					case 1 -> mc.mouseHandler.isLeftPressed();
					case 3 -> mc.mouseHandler.isRightPressed();
					case 2 -> mc.mouseHandler.isMiddlePressed();
					// Other buttons test bit code-1 of the SDL button mask; codes above 32 are
					// rejected because a Java int shift of 32 or more wraps around.
					default -> code > 0 && code <= 32 && (SDLMouse.SDL_GetMouseState(null, null) & (1 << (code - 1))) != 0;
				};
			}
		};
	}

	public static boolean shiftDown() {
		// SDL scancodes of left and right shift
		return InputConstants.isKeyDown(225)
				|| InputConstants.isKeyDown(229);
	}

	public static boolean controlDown() {
		// An os.name containing "mac" picks the command-key scancodes; a missing property counts
		// as not mac.
		boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
		// On macOS the command keys stand in for control
		return InputConstants.isKeyDown(mac ? 227 : 224)
				|| InputConstants.isKeyDown(mac ? 231 : 228);
	}

	/** A keyboard key. */
	public static InputConstants.Key keyboard(int keyCode) {
		return InputConstants.Type.KEYBOARD.getOrCreate(keyCode);
	}

	/**
	 * A keyboard key, preferring the key code and falling back to the scancode.
	 */
	public static InputConstants.Key keyboard(int keyCode, int scanCode) {
		// The key code wins whenever it is in range; the scancode is used only when it is not, and
		// UNKNOWN when neither is.
		if (keyCode > 0 && keyCode < MAX_SDL_SCANCODE) {
			return InputConstants.Type.KEYBOARD.getOrCreate(keyCode);
		}
		return scanCode > 0 && scanCode < MAX_SDL_SCANCODE
				? InputConstants.Type.KEYBOARD.getOrCreate(scanCode)
				: InputConstants.UNKNOWN;
	}

	/** A mouse button given as its GLFW index (0 = left, 1 = right, 2 = middle). */
	public static InputConstants.Key mouse(int button) {
		// GLFW counts from 0 with right before middle, SDL counts from 1 with middle second: 0→1,
		// 1→3, 2→2, and button 4 becomes 5.
		int sdl = switch (button) {
			case 0 -> 1;
			case 1 -> 3;
			case 2 -> 2;
			default -> button + 1;
		};
		return InputConstants.Type.MOUSE.getOrCreate(sdl);
	}

	/** Parse a stored key name, or {@link InputConstants#UNKNOWN} on a blank or bad name. */
	public static InputConstants.Key parse(String name) {
		if (name == null || name.isEmpty()) return InputConstants.UNKNOWN;
		try {
			return InputConstants.getKey(name);
		} catch (RuntimeException e) {
			return InputConstants.UNKNOWN;
		}
	}

	/** Create a remappable binding in this mod's own category. */
	public static KeyMapping keyMapping(String name, int key) {
		return new KeyMapping(name, key, CATEGORY);
	}

	public static void requestAttention(Minecraft mc) {
		// Flash only an unfocused window; a zero handle means there is no window to flash.
		if (mc.isWindowActive()) return;
		long handle = mc.getWindow().handle();
		if (handle != 0L) SDLVideo.SDL_FlashWindow(handle, 1);
	}
}
