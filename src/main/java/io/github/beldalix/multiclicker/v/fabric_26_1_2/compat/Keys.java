/*
 * Wraps keyboard and mouse polling, key creation and key mappings in static calls that take GLFW
 * codes. isDown sends each key, by its type, to isKeyDown, to the mouse handler or to isMouseDown.
 * The keyboard, mouse and parse methods build keys, and parse turns bad saved text into UNKNOWN.
 * Every mapping made here shares one category, registered when the class loads.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

// Keyboard and mouse polling, key parsing and key mappings for this build, in GLFW codes.
public final class Keys {
  private static final KeyMapping.Category CATEGORY =
      KeyMapping.Category.register(Ids.mod("main"));

  private Keys() {}

  public static boolean isKeyDown(final Minecraft mc, final int glfwCode) {
    // Codes below 32, such as the unknown key's negative code, and codes above GLFW_KEY_LAST read
    // as up without asking the window.
    return glfwCode >= 32
        && glfwCode <= GLFW.GLFW_KEY_LAST
        && InputConstants.isKeyDown(mc.getWindow(), glfwCode);
  }

  // GLFW mouse buttons run from 0 to 7.
  public static boolean isMouseDown(final Minecraft mc, final int mouseButton) {
    return mouseButton >= 0
        && mouseButton <= 7
        && GLFW.glfwGetMouseButton(mc.getWindow().handle(), mouseButton) == GLFW.GLFW_PRESS;
  }

  // Polls each kind of key through its own query; mouse buttons count only in game without a screen.
  public static boolean isDown(final Minecraft mc, final InputConstants.Key key) {
    return switch (key.getType()) {
      case MOUSE ->
          Screens.current(mc) == null
              && !Screens.hasOverlay(mc)
              && mc.isWindowActive()
              && switch (key.getValue()) {
                // Left, right and middle come from the mouse handler; other buttons fall through
                // to a direct GLFW poll.
                case GLFW.GLFW_MOUSE_BUTTON_LEFT -> mc.mouseHandler.isLeftPressed();
                case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> mc.mouseHandler.isRightPressed();
                case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> mc.mouseHandler.isMiddlePressed();
                default -> isMouseDown(mc, key.getValue());
              };
      case KEYSYM -> isKeyDown(mc, key.getValue());
      // Keys known only by scan code cannot be polled here and always read as up.
      case SCANCODE -> false;
    };
  }

  public static boolean shiftDown() {
    final Minecraft mc = Minecraft.getInstance();
    return isKeyDown(mc, GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(mc, GLFW.GLFW_KEY_RIGHT_SHIFT);
  }

  public static boolean controlDown() {
    final Minecraft mc = Minecraft.getInstance();
    // When the os.name property contains mac in lower case, the super (Command) keys are checked
    // in place of Control.
    final boolean mac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    return isKeyDown(mc, mac ? GLFW.GLFW_KEY_LEFT_SUPER : GLFW.GLFW_KEY_LEFT_CONTROL)
        || isKeyDown(mc, mac ? GLFW.GLFW_KEY_RIGHT_SUPER : GLFW.GLFW_KEY_RIGHT_CONTROL);
  }

  public static InputConstants.Key keyboard(final int glfwCode) {
    return InputConstants.Type.KEYSYM.getOrCreate(glfwCode);
  }

  public static InputConstants.Key keyboard(final int glfwCode, final int scanCode) {
    // A key with no GLFW code falls back to its scan code when that is positive; for example, the
    // unknown code with scanCode 0 gives UNKNOWN.
    if (glfwCode == InputConstants.UNKNOWN.getValue()) {
      return scanCode > 0 ? InputConstants.Type.SCANCODE.getOrCreate(scanCode) : InputConstants.UNKNOWN;
    }
    return InputConstants.Type.KEYSYM.getOrCreate(glfwCode);
  }

  public static InputConstants.Key mouse(final int button) {
    return InputConstants.Type.MOUSE.getOrCreate(button);
  }

  public static InputConstants.Key parse(final String saved) {
    if (saved == null || saved.isEmpty()) {
      return InputConstants.UNKNOWN;
    }
    try {
      // Any runtime exception from getKey, such as for a name it does not recognise, also yields
      // UNKNOWN.
      return InputConstants.getKey(saved);
    } catch (final RuntimeException reason) {
      return InputConstants.UNKNOWN;
    }
  }

  public static KeyMapping keyMapping(final String name, final int glfwCode) {
    return new KeyMapping(name, glfwCode, CATEGORY);
  }

  // Asks the system to flag the window while the game is in the background.
  public static void requestAttention(final Minecraft mc) {
    if (!mc.isWindowActive()) {
      final long handle = mc.getWindow().handle();
      // A zero handle means there is no native window, so no request is sent.
      if (handle != 0L) {
        GLFW.glfwRequestWindowAttention(handle);
      }
    }
  }
}
