// Stand-in for a loader's game launcher after the Mixin set-up of Agent: starts the mod through the
// loader stand-in on the class path and drives the game stand-in. Tests use boot(), tick(n), frame()
// and configScreen(parent); ./play runs main.
package io.github.beldalix.multiclicker.launch;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Host {
  private static Loader loader;
  private static Path gameDir;

  private Host() {}

  /**
   * Starts the mod once per JVM, as the loader would, in the game directory -Dgame.dir (a new
   * temporary directory when unset).
   */
  public static synchronized void boot() {
    if (loader != null) {
      return;
    }
    Loader present = Agent.loader();
    if (present == null) {
      throw new IllegalStateException("Start the JVM with -javaagent:<launch jar>");
    }
    try {
      String dir = System.getProperty("game.dir");
      gameDir = dir != null ? Path.of(dir) : Files.createTempDirectory("multiclicker-game");
      Files.createDirectories(gameDir.resolve("config"));
      present.start(gameDir);
    } catch (Exception e) {
      throw new IllegalStateException("The " + present.name() + " stand-in cannot start the mod", e);
    }
    loader = present;
  }

  /** Runs client ticks; the loader's tick event reaches the mod at the start of each. */
  public static void tick(int ticks) {
    boot();
    for (int i = 0; i < ticks; i++) {
      Minecraft.getInstance().tick();
    }
  }

  /** Draws one frame (the HUD with the loader's HUD hooks, then the open screen). */
  public static BufferedImage frame() {
    boot();
    return Minecraft.getInstance().renderFrame();
  }

  /** The mod's config screen through the loader's own hook (ModMenu on Fabric), or null. */
  public static Screen configScreen(Screen parent) {
    boot();
    return loader.configScreen(parent);
  }

  /** A run for ./play: joins a world, plays a while, toggles the mod and opens its config screen. */
  public static void main(String[] args) throws IOException {
    boot();
    Minecraft mc = Minecraft.getInstance();
    say("MultiClicker on the " + loader.name() + " stand-in, Minecraft " + System.getProperty("minecraft.version", "26.2")
        + ", game directory " + gameDir.toAbsolutePath());
    KeyMapping toggle = null;
    for (KeyMapping mapping : mc.options.keyMappings) {
      if (mapping.getName().startsWith("key.multiclicker.")) {
        say("key mapping registered with the loader: " + mapping.getName() + " = " + mapping.saveString());
        if (toggle == null || mapping.getName().contains("toggle")) {
          toggle = mapping;
        }
      }
    }
    mc.joinWorld(null);
    say("joined a singleplayer world");
    play(mc, 20);
    if (toggle != null) {
      int key = InputConstants.getKey(toggle.saveString()).getValue();
      mc.keyboardHandler.keyPress(key, 0, 0);
      mc.tick();
      mc.keyboardHandler.keyRelease(key, 0, 0);
      say("pressed " + toggle.getName() + " (" + toggle.saveString() + ")");
    }
    BufferedImage hud = play(mc, 60);
    save(hud, "hud.png");
    Screen screen = configScreen(mc.screen);
    say(screen == null ? "the loader's config-screen hook gives no screen"
        : "the loader's config-screen hook opened " + screen.getClass().getName());
    if (screen != null) {
      mc.setScreen(screen);
      save(mc.renderFrame(), "config-screen.png");
      mc.setScreen(null);
    }
    for (var message : mc.gui.getChat().getMessages()) {
      say("chat: " + message.getString());
    }
    mc.stop();
    say("client stopped");
  }

  /** Runs the ticks with a frame drawn after each; gives the last frame. */
  private static BufferedImage play(Minecraft mc, int ticks) {
    BufferedImage frame = null;
    for (int i = 0; i < ticks; i++) {
      mc.tick();
      frame = mc.renderFrame();
    }
    say("ran " + ticks + " client ticks, the HUD drawn each frame");
    return frame;
  }

  private static void save(BufferedImage image, String name) throws IOException {
    Path file = gameDir.resolve(name);
    ImageIO.write(image, "png", file.toFile());
    say("saved " + file);
  }

  private static void say(String line) {
    System.out.println("[play] " + line);
  }
}
