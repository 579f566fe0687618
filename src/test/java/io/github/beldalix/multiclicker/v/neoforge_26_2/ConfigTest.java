package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.ConfigScreen;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config file, read by init and written by saveConfig, and its profiles. */
class ConfigTest extends ModTest {
    /**
     * JUnit fills this with a new empty directory for each test, so every init starts with no
     * config file unless initWith writes one.
     */
    @TempDir
    Path dir;

    /** A new init replaces the instance that the loader's events drive; the next test needs it back. */
    @AfterEach
    void restoreLoadedMod() throws ReflectiveOperationException {
        // The field is static, so set is given null as its target; mod is the instance ModTest
        // fetched before this test replaced it.
        Field instance = MultiClicker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, mod);
    }

    /**
     * Writes the JSON as the whole config file and then loads it, so the result reflects only this
     * text and the defaults.
     */
    private MultiClicker initWith(String json) throws IOException {
        Files.writeString(dir.resolve("multiclicker.json"), json);
        return MultiClicker.init(dir, "test");
    }

    @Test
    void savedSettingsComeBackAfterANewInit() {
        // No config file exists yet, so this instance starts from defaults; saveConfig below
        // writes the file that the second init reads.
        MultiClicker first = MultiClicker.init(dir, "test");
        first.clicker().attack.cps.set(15);
        first.autoEat().setEnabled(false);
        first.hud().posX.set(250);
        first.saveConfig();

        MultiClicker second = MultiClicker.init(dir, "test");
        assertEquals(15, second.clicker().attack.cps.get());
        assertFalse(second.autoEat().isEnabled());
        assertEquals(250, second.hud().posX.get());
    }

    @Test
    void wrongTypedAndUnknownValuesAreIgnored() throws IOException {
        // Each bad value has a different wrong type (a string, an array, a string for a boolean),
        // and turbo and jetpack are names with no matching setting or module.
        MultiClicker loaded = initWith("""
            {"profiles": {"default": {"modules": {
              "clicker": {"attack_cps": "fast", "use": true, "turbo": 3},
              "hud": {"scale": [150], "enabled": "no"},
              "jetpack": {"enabled": true}}}}}""");
        // 10 is the default attack speed, kept because "fast" is not a number.
        assertEquals(10, loaded.clicker().attack.cps.get());
        // The use flag has the right type, so it is applied even though its siblings in the same
        // object are rejected.
        assertTrue(loaded.clicker().use.enabled.get());
        assertEquals(100, loaded.hud().scale.get());
        assertTrue(loaded.hud().isEnabled());
    }

    @Test
    void aProfileKeySwitchesToItsProfile() throws IOException {
        MultiClicker loaded = initWith("""
            {"profile": "default", "profiles": {
              "default": {"modules": {"clicker": {"attack_cps": 8}}},
              "fast": {"key": "key.keyboard.f7", "modules": {"clicker": {"attack_cps": 20, "use": true}}}}}""");
        // The profile named in "profile" is the one active after loading.
        assertEquals(8, loaded.clicker().attack.cps.get());

        // The key is held down across the tick, because the switch is read during onClientTick,
        // and is released only afterwards.
        mc.keyboardHandler.keyPress(InputConstants.KEY_F7, 0, 0);
        loaded.onClientTick(mc);
        mc.keyboardHandler.keyRelease(InputConstants.KEY_F7, 0, 0);
        assertEquals(20, loaded.clicker().attack.cps.get());
        assertTrue(loaded.clicker().use.enabled.get());
    }

    @Test
    void theConfigScreenWarnsOfAProfileKeyThatIsAlsoTheToggleKey() throws IOException {
        initWith("""
            {"profiles": {"default": {"key": "key.keyboard.r"}}}""");
        mc.setScreen(new ConfigScreen(null));
        // The default profile's key is R, which is also the default toggle key, so both users are
        // listed on one warning line.
        assertTrue(shows("R is used by: Profile default, Start/stop clicking"));
    }
}
