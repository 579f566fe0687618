package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.launch.Host;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.clicker.ClickerModule;

import java.io.IOException;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

/** The config screen's controls and closing it, opened through the loader's config-screen hook. */
class ConfigScreenTest extends ScreenTest {
    /** The right edge of every control. */
    private static final int RIGHT = 482;

    @Test
    void clicksAndDragsSetTheSettingsAndClosingSavesThem() throws IOException {
        ClickerModule clicker = mod.clicker();
        mc.setScreen(Host.configScreen(parent));

        // The weapon switch sits at the right of its row.
        GuiGraphics.Text weapon = find("Switch to weapon");
        // 5 px inside the right edge lands on the switch.
        click(RIGHT - 5, weapon.y() + 4);
        assertTrue(clicker.weapon.get());

        // The speed slider, dragged past either end, stops at 20 and 1.
        GuiGraphics.Text speed = find("10 CPS");
        // The press goes on the slider's own label.
        mc.mouseHandler.moveTo(speed.x(), speed.y() + 4);
        mc.mouseHandler.press(InputConstants.MOUSE_BUTTON_LEFT);
        // The value follows the drag before the release, and stops at the maximum beyond the right
        // end.
        mc.mouseHandler.moveTo(RIGHT + 100, speed.y() + 4);
        assertEquals(20, clicker.attack.cps.get());
        mc.mouseHandler.moveTo(0, speed.y() + 4);
        // The release comes at the left end, so 1 is the value kept.
        mc.mouseHandler.release(InputConstants.MOUSE_BUTTON_LEFT);
        assertEquals(1, clicker.attack.cps.get());
        assertTrue(shows("1 CPS"));

        // Escape returns to the parent and writes the config file.
        key(InputConstants.KEY_ESCAPE);
        assertSame(parent, mc.screen);
        assertTrue(saved("clicker").get("weapon").getAsBoolean());
        assertEquals(1, saved("clicker").get("attack_cps").getAsInt());
    }

    @Test
    void aKeyControlTakesTheNextKeyOrButtonAndWarnsOfAGameMappingOnIt() {
        ClickerModule clicker = mod.clicker();
        mc.setScreen(new ConfigScreen(parent));
        GuiGraphics.Text key = find("Attack clicks key");
        // Clicking the key control makes it wait for the next key.
        click(RIGHT - 20, key.y() + 4);
        assertTrue(shows("> Press a key <"));

        // E opens the inventory too: a warning line says so above the list, which moves down, and the
        // control says so while the mouse is over it.
        key(InputConstants.KEY_E);
        // The key is stored as its saved string.
        assertEquals("key.keyboard.e", clicker.attack.key.get());
        assertTrue(shows("E is used by: Attack, Open/Close Inventory"));
        key = find("Attack clicks key");
        mc.mouseHandler.moveTo(RIGHT - 20, key.y() + 4);
        // Under the mouse, the control shows the key's name with the clash below it.
        assertTrue(shows("E"));
        assertTrue(shows("Also used by: Open/Close Inventory"));

        // Listening again, a mouse button anywhere becomes the key.
        click(RIGHT - 20, key.y() + 4);
        mc.mouseHandler.moveTo(10, 10);
        // The click lands away from the control and is still taken as the key.
        mc.mouseHandler.click(InputConstants.MOUSE_BUTTON_MIDDLE);
        assertEquals("key.mouse.middle", clicker.attack.key.get());
        // Taking the button neither closes the screen nor opens another.
        assertSame(ConfigScreen.class, mc.screen.getClass());
    }
}
