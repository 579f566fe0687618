package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.ModTest;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;

/** Screens driven through the stand-in game's mouse and keyboard, with no config file saved yet. */
abstract class ScreenTest extends ModTest {
    /** Where a closed screen should return. */
    final Screen parent = new TitleScreen();

    @BeforeEach
    void noConfigFile() throws IOException {
        // Each test starts with no file, so saved() reads only what this test saved and fails when
        // nothing was.
        Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("multiclicker.json"));
    }

    /** Where the text is drawn; fails when it is not. */
    GuiGraphics.Text find(String text) {
        return texts().stream().filter(t -> t.text().equals(text)).findFirst()
                .orElseGet(() -> fail(text + " is not shown"));
    }

    void click(double x, double y) {
        mc.mouseHandler.moveTo(x, y);
        mc.mouseHandler.click(InputConstants.MOUSE_BUTTON_LEFT);
    }

    /** A left click in the middle of a text's first character. */
    void click(String text) {
        GuiGraphics.Text at = find(text);
        click(at.x() + 3, at.y() + 4);
    }

    void key(int key) {
        // A press and a release.
        mc.keyboardHandler.tap(key);
    }

    /** The saved settings of a module in the default profile. */
    JsonObject saved(String module) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(FMLPaths.CONFIGDIR.get().resolve("multiclicker.json"))).getAsJsonObject();
        // A level missing from the file gives null here and fails the caller.
        return root.getAsJsonObject("profiles").getAsJsonObject("default").getAsJsonObject("modules").getAsJsonObject(module);
    }
}
