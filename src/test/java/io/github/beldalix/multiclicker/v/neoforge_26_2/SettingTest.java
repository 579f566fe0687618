/*
 * Checks the limits of an int setting, whose values are clamped to its range and whose 0 is shown
 * as OFF, and the trimming, cutting and masking of a secret string setting.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival.AutoPotionModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.StringSetting;

import org.junit.jupiter.api.Test;

/** What the settings store and show. */
class SettingTest extends ModTest {

    @Test
    void intSettingClampsAndNamesItsZero() {
        // The potion health threshold has a maximum of 95, so 120 is clamped down to it, and -5 is
        // clamped up to 0.
        IntSetting health = module(AutoPotionModule.class).health;
        health.set(120);
        assertEquals(95, health.get());
        assertEquals("95%", health.displayValue());
        health.set(-5);
        assertEquals(0, health.get());
        assertEquals("OFF", health.displayValue());
    }

    @Test
    void stringSettingStripsCapsAndMasksSecrets() {
        // Its limit is 16 characters and secret() masks what is shown.
        StringSetting token = new StringSetting("token", "", 16).secret();
        token.set("  abcdefghijklmnopqrstuvwxyz  ");
        // Surrounding spaces are trimmed first, then the rest is cut to 16 characters.
        assertEquals("abcdefghijklmnop", token.get());
        // The shown value is the first 12 characters followed by six bullets.
        assertEquals("abcdefghijkl••••••", token.displayValue());
        token.set("short");
        // A value this short shows only the six bullets.
        assertEquals("••••••", token.displayValue());
        token.set(" ");
        // A blank value is trimmed to empty, which is shown as a word and not as bullets.
        assertEquals("(empty)", token.displayValue());
    }
}
