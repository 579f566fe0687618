/*
 * Drives the text editor and the list editor with typed keys and clicks. The text editor checks
 * the value with a validator, can run a tester whose answer comes back through the task queue, and
 * stores the value only when it is valid. The list editor keeps its changes apart and writes them
 * to the setting only on Done. Cancel closes it without writing anything. Each editor returns to
 * the parent screen on closing.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.launch.Host;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.ListSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.StringSetting;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The text and list editors that the config screen's text and list controls open. */
class EditScreensTest extends ScreenTest {

    @Test
    void textEditorChecksTestsAndSavesOnEnter() {
        // The validator accepts lowercase letters only, and the tester answers at once with a
        // greeting.
        StringSetting name = new StringSetting("name", "", 16).validator(v -> v.matches("[a-z]+"))
                .tester(v -> CompletableFuture.completedFuture(Component.literal("Hello " + v)));
        mc.setScreen(new TextEditScreen(parent, name));

        // The digit makes the text fail the validator.
        mc.keyboardHandler.type("ab1");
        assertTrue(shows("This value is not valid"));
        // Done is off: neither Enter nor the button saves.
        key(InputConstants.KEY_RETURN);
        click("Done");
        // The setting keeps its empty default, because neither try stored the invalid text.
        assertEquals("", name.get());

        // The click took the focus from the field; Tab gives it back.
        key(InputConstants.KEY_TAB);
        // Removing the 1 leaves "ab", which passes the validator.
        key(InputConstants.KEY_BACKSPACE);
        click("Test");
        // The answer comes back through the client's task queue.
        Host.tick(1);
        assertTrue(shows("Hello ab"));

        // Enter in the valid field both stores the value and closes the screen.
        key(InputConstants.KEY_RETURN);
        assertEquals("ab", name.get());
        assertSame(parent, mc.screen);
    }

    @Test
    void listEditorAddsAndRemovesOnDoneOnly() {
        ListSetting servers = new ListSetting("servers", List.of("one"));
        mc.setScreen(new ListEditScreen(parent, servers));
        // Enter and the Add button both add the typed entry.
        mc.keyboardHandler.type("two");
        key(InputConstants.KEY_RETURN);
        mc.keyboardHandler.type("three");
        click("Add");
        removeEntry("one");
        click("Done");
        // "one" was removed and the two new entries follow in the order they were added.
        assertEquals(List.of("two", "three"), servers.get());
        assertSame(parent, mc.screen);

        mc.setScreen(new ListEditScreen(parent, servers));
        mc.keyboardHandler.type("four");
        key(InputConstants.KEY_RETURN);
        removeEntry("two");
        // The added entry is shown while the editor is still open, yet Cancel below writes none of
        // it.
        assertTrue(shows("four"));
        click("Cancel");
        assertEquals(List.of("two", "three"), servers.get());
        assertSame(parent, mc.screen);
    }

    /** Clicks the remove mark on the entry's row. */
    private void removeEntry(String entry) {
        int y = find(entry).y();
        // Both the entry and its mark are found by the same y, so a mark on another row cannot
        // match.
        GuiGraphics.Text mark = texts().stream().filter(t -> t.text().equals("\u00D7") && t.y() == y).findFirst().orElseThrow();
        click(mark.x() + 3, mark.y() + 4);
    }
}
