package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import static org.lwjgl.sdl.SDLScancode.SDL_SCANCODE_LCTRL;
import static org.lwjgl.sdl.SDLScancode.SDL_SCANCODE_LGUI;
import static org.lwjgl.sdl.SDLScancode.SDL_SCANCODE_LSHIFT;
import static org.lwjgl.sdl.SDLScancode.SDL_SCANCODE_RCTRL;
import static org.lwjgl.sdl.SDLScancode.SDL_SCANCODE_RGUI;
import static org.lwjgl.sdl.SDLScancode.SDL_SCANCODE_RSHIFT;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.sdl.SDLMouse;
import org.lwjgl.sdl.SDLVideo;

/** Keys, keyboard/mouse input queries, key-mapping creation and window attention. */
public final class Keys {
  /**
   * Registered once, at class load, under the mod's "main" id; every mapping from keyMapping
   * shares this category.
   */
  private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Ids.mod("main"));
  /** Exclusive upper bound of the keyboard codes accepted here. */
  private static final int MAX_SDL_SCANCODE = 512;

  private Keys() {}

  /** Whether {@code key} is currently held. */
  public static boolean isDown(Minecraft mc, InputConstants.Key key) {
    var code = key.getValue();
    return switch (key.getType()) {
      // Mouse buttons count as held only with no screen or overlay open and the window focused, so
      // clicks on menus never register.
      case MOUSE ->
        Screens.current(mc) == null
            && !Screens.hasOverlay(mc)
            && mc.isWindowActive()
            && switch (code) {
              // Buttons beyond the first three are read from SDL's mouse state directly.
              case 1 -> mc.mouseHandler.isLeftPressed();
              case 2 -> mc.mouseHandler.isMiddlePressed();
              case 3 -> mc.mouseHandler.isRightPressed();
              // SDL button n is bit n-1 of the state mask, e.g. button 4 tests mask 8; codes
              // outside 1..32 read as up because a shift of 32 or more wraps in Java.
              default -> code > 0 && code <= 32 && (SDLMouse.SDL_GetMouseState(null, null) & (1 << (code - 1))) != 0;
            };
      // Zero, negative and too-large codes read as up without querying input state.
      case KEYBOARD -> code > 0 && code < MAX_SDL_SCANCODE && InputConstants.isKeyDown(code);
    };
  }

  /** Whether either shift key is held. */
  public static boolean shiftDown() {
    return InputConstants.isKeyDown(SDL_SCANCODE_LSHIFT) || InputConstants.isKeyDown(SDL_SCANCODE_RSHIFT);
  }

  /** Whether either control key is held (command on macOS). */
  public static boolean controlDown() {
    // Read on every call; on macOS the GUI (command) scancodes replace the control ones.
    boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    return InputConstants.isKeyDown(mac ? SDL_SCANCODE_LGUI : SDL_SCANCODE_LCTRL)
        || InputConstants.isKeyDown(mac ? SDL_SCANCODE_RGUI : SDL_SCANCODE_RCTRL);
  }

  /** An interned keyboard key from a platform keycode. */
  public static InputConstants.Key keyboard(int keyCode) {
    return InputConstants.Type.KEYBOARD.getOrCreate(keyCode);
  }

  /** An interned keyboard key: the keycode when it names a valid key here, else the scancode, else {@code UNKNOWN}. */
  public static InputConstants.Key keyboard(int keyCode, int scanCode) {
    // A zero or out-of-range keycode falls through to the scancode.
    if (keyCode > 0 && keyCode < MAX_SDL_SCANCODE) return InputConstants.Type.KEYBOARD.getOrCreate(keyCode);
    if (scanCode > 0 && scanCode < MAX_SDL_SCANCODE) return InputConstants.Type.KEYBOARD.getOrCreate(scanCode);
    return InputConstants.UNKNOWN;
  }

  /** An interned mouse key. {@code InputConstants.MOUSE_*} (GLFW numbering) translate to SDL buttons: right and
   * middle swap between the two. */
  public static InputConstants.Key mouse(int button) {
    // GLFW right (1) becomes SDL 3 and middle (2) becomes SDL 2; from 3 upward buttons shift by
    // one, e.g. 3 becomes 4. This matches isDown's case 3 for right.
    int sdlButton =
        switch (button) {
          case 0 -> 1;
          case 1 -> 3;
          case 2 -> 2;
          default -> button + 1;
        };
    return InputConstants.Type.MOUSE.getOrCreate(sdlButton);
  }

  /** Parses {@code InputConstants.Key.getName} output; {@code UNKNOWN} for null or unrecognized input. */
  public static InputConstants.Key parse(String name) {
    // Any runtime failure in getKey also yields UNKNOWN, so malformed stored names never propagate
    // an exception.
    if (name == null || name.isEmpty()) return InputConstants.UNKNOWN;
    try {
      return InputConstants.getKey(name);
    } catch (RuntimeException e) {
      return InputConstants.UNKNOWN;
    }
  }

  /** A key mapping in this mod's category. */
  public static KeyMapping keyMapping(String name, int key) {
    return new KeyMapping(name, key, CATEGORY);
  }

  /** Asks the platform to flash or focus the game window, where supported. */
  public static void requestAttention(Minecraft mc) {
    // A window that already has focus is not flashed.
    if (mc.isWindowActive()) return;
    var window = mc.getWindow().handle();
    // A zero handle means there is no native window, so SDL is not called.
    if (window != 0L) SDLVideo.SDL_FlashWindow(window, 1);
  }
}
