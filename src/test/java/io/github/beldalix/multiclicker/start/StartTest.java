/*
 * Runs one build's start path inside its loader's JVM. Before each test Host boots the mod as the
 * loader would, a world is joined and one tick runs; the tests then drive the game through the
 * keyboard handler, Host ticks and rendered frames. Subclasses supply the build's keys, active
 * flag, module state, HUD switch and disconnect reason. The checks cover key registration, the
 * toggle, HUD drawing, the config hook, logout, and that each mixin target carries exactly one
 * interface from the chosen build's mixin package.
 */
package io.github.beldalix.multiclicker.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.boot.Variants;
import io.github.beldalix.multiclicker.launch.Host;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ToggleKeyMapping;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.projectile.FishingHook;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The start on one loader at 26.2, in that loader's JVM, through its boot class as the loader calls it
 * (Host). Each subclass gives its build's view of the mod.
 */
abstract class StartTest {
    private final String build;
    private final Class<? extends Screen> configScreen;
    final Minecraft mc = Minecraft.getInstance();

    StartTest(String build, Class<? extends Screen> configScreen) {
        this.build = build;
        this.configScreen = configScreen;
    }

    /** Toggle key, then menu key. */
    abstract List<KeyMapping> keys();

    abstract boolean active();

    abstract boolean anyModuleRunning();

    abstract void hudEnabled(boolean enabled);

    abstract Component reason(DisconnectedScreen screen);

    @BeforeEach
    void joinWorld() {
        Host.boot();
        mc.joinWorld(null);
        // Runs what leaving the last world queued.
        Host.tick(1);
    }

    void pressToggleKey() {
        // The toggle key's saved name gives its key code to tap, and the tick lets the mod's
        // client tick handle the press.
        mc.keyboardHandler.tap(InputConstants.getKey(keys().get(0).saveString()).getValue());
        Host.tick(1);
    }

    @Test
    void startRegistersBothKeysWithTheLoader() {
        assertTrue(Arrays.asList(mc.options.keyMappings).containsAll(keys()));
    }

    @Test
    void clientTickReachesTheModAndTheToggleKeyActivatesIt() {
        assertFalse(active());
        pressToggleKey();
        assertTrue(active());
    }

    @Test
    void hudHookDrawsTheHud() {
        hudEnabled(false);
        BufferedImage without = Host.frame();
        hudEnabled(true);
        BufferedImage with = Host.frame();
        // Compares every pixel of the two frames; the HUD hook works only if turning the HUD on
        // changes at least one of them.
        assertFalse(Arrays.equals(without.getRGB(0, 0, with.getWidth(), with.getHeight(), null, 0, with.getWidth()),
                with.getRGB(0, 0, with.getWidth(), with.getHeight(), null, 0, with.getWidth())));
    }

    @Test
    void configScreenHookGivesTheConfigScreen() {
        assertInstanceOf(configScreen, Host.configScreen(null));
    }

    @Test
    void logoutStopsRunningModules() {
        pressToggleKey();
        assertTrue(anyModuleRunning());
        mc.disconnectFromWorld(Component.literal("Left"));
        Host.tick(1);
        assertFalse(active());
        assertFalse(anyModuleRunning());
    }

    @Test
    void onlyTheChosenBuildsAccessorsApply() {
        // Closing the connection directly, then one tick, must land on a DisconnectedScreen whose
        // reason the build's Reconnect can read.
        mc.getConnection().getConnection().disconnect(Component.literal("Kicked"));
        Host.tick(1);
        assertEquals("Kicked", reason(assertInstanceOf(DisconnectedScreen.class, mc.screen)).getString());
        for (Class<?> target : List.of(Minecraft.class, KeyMapping.class, ToggleKeyMapping.class,
                DisconnectedScreen.class, FishingHook.class)) {
            // Each target must carry exactly one interface, in the chosen build's mixin package,
            // so no other build's accessor was applied.
            assertEquals(1, target.getInterfaces().length, target.getName());
            assertEquals(Variants.PACKAGE + build + ".mixin", target.getInterfaces()[0].getPackageName());
        }
    }
}
