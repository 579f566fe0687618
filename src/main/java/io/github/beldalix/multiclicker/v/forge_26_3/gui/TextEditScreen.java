/*
 * Edits a StringSetting in a panel with a text field, a status line and a button row that gains a
 * Test button only when the setting has a tester. Every edit runs validate, which enables Done and
 * Test and shows or clears an invalid warning. runTest calls the tester asynchronously and posts
 * the outcome back to the client thread, discarding it if the text has changed since. Done writes
 * the field's text to the setting and closes. The status text and colour are shared between
 * validate, runTest and renderPanel.
 */
package io.github.beldalix.multiclicker.v.forge_26_3.gui;

import io.github.beldalix.multiclicker.v.forge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_3.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * In-game editor for a {@link StringSetting} in a panel dialog. Validation runs
 * against the setting's {@code isValid} predicate, and settings registered with
 * a tester get a "Test" button that shows the tester's status message.
 */
public class TextEditScreen extends PanelScreen {

    private final StringSetting setting;

    private EditBox input;
    private FlatButton save;
    @Nullable
    private FlatButton test;
    private Component status = Component.empty();
    private int statusColor = 0xFF687084;
    /**
     * True while a test is in flight. It blocks a second run and keeps Test disabled.
     */
    private boolean testing;

    public TextEditScreen(Screen parent, StringSetting setting) {
        super(parent, setting.name());
        this.setting = setting;
    }

    @Override
    protected int preferredWidth() {
        return 340;
    }

    @Override
    protected int preferredHeight() {
        return setting.description() != null ? 136 : 112;
    }

    @Override
    protected void init() {
        // init rebuilds the field, so the typed text is read before super.init to survive a
        // re-init, falling back to the stored value on the first call.
        String previous = input != null ? input.getValue() : setting.get();
        super.init();

        int inner = panelW - 20;
        // Layout from the bottom: field at -76, status line at -50, buttons at -26.
        int fieldY = panelY + panelH - 76; // above the button row
        input = field(panelX + 10, fieldY, inner, Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(previous);
        input.setResponder(s -> validate());

        int by = panelY + panelH - 26;
        int gap = 6;
        int cols = setting.tester() != null ? 4 : 3;
        // With a tester and a 340 panel, each button is (320 - 18) / 4 = 75 wide. Done fills the
        // remainder to the right edge, which here is 77.
        int bw = (inner - gap * (cols - 1)) / cols;
        int x = panelX + 10;

        if (setting.tester() != null) {
            test = button(Component.translatable("multiclicker.gui.text.test"), FlatButton.Style.NORMAL, this::runTest)
                    .bounds(x, by, bw, 18);
            x += bw + gap;
        } else {
            test = null;
        }
        button(Component.translatable("multiclicker.gui.text.clear"), FlatButton.Style.DANGER, () -> input.setValue(""))
                .bounds(x, by, bw, 18);
        x += bw + gap;
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(x, by, bw, 18);
        x += bw + gap;
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
                .bounds(x, by, panelX + panelW - 10 - x, 18);
        // validate runs last because it reads save, which only exists once the buttons are built.
        setInitialFocus(input);
        validate();
    }

    private void validate() {
        // Validity is judged on the stripped text, while saveAndClose stores the field value as
        // typed.
        boolean ok = setting.isValid(input.getValue().strip());
        save.active = ok;
        if (test != null) test.active = ok && !input.getValue().isBlank() && !testing;
        // The warning colour marks the invalid message, so only that message is cleared on
        // becoming valid, and a test result stays visible while the text remains valid.
        if (!ok) setStatus(Component.translatable("multiclicker.gui.text.invalid"), 0xFFF5C542);
        else if (statusColor == 0xFFF5C542) setStatus(Component.empty(), 0xFF687084);
    }

    private void runTest() {
        Function<String, CompletableFuture<Component>> tester = setting.tester();
        if (tester == null || testing) return;
        testing = true;
        String tested = input.getValue().strip();
        validate(); // disables the test button while running
        setStatus(Component.translatable("multiclicker.gui.text.testing"), 0xFF687084);
        // The future may complete on another thread, so handling is queued with minecraft.execute
        // onto the client thread.
        tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
            testing = false;
            // If the field changed while testing, the result is dropped and the status cleared.
            if (input == null || tested.equals(input.getValue().strip())) { // skip stale results
                if (error != null || result == null)
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), 0xFFFF5C5C);
                else
                    setStatus(result, 0xFFE9ECF1);
            } else {
                setStatus(Component.empty(), 0xFF687084);
            }
            // Re-run now that testing is false, so Test can be enabled again.
            validate();
        }));
    }

    private void saveAndClose() {
        // Also guards the Enter path, which calls this even while Done is disabled.
        if (!save.active) return;
        setting.set(input.getValue());
        onClose();
    }

    private void setStatus(Component text, int color) {
        status = text;
        statusColor = color;
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        Component desc = setting.description();
        if (desc != null) {
            int y = panelY + 38;
            for (FormattedText line : font.getSplitter().splitLines(desc.getString(), panelW - 20, Style.EMPTY)) {
                // Description lines stop before reaching 92px above the panel bottom, leaving room
                // for the field.
                if (y > panelY + panelH - 92) break;
                Draw.text(g, font, line.getString(), panelX + 10, y, 0xFFA3ABBA);
                y += 10;
            }
        }
        drawFieldBackground(g, input);
        Draw.text(g, font, Draw.ellipsize(font, status.getString(), panelW - 20), panelX + 10, panelY + panelH - 50, statusColor);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Enter saves and closes instead of going to the base handler or the field.
        if (keyCode == 40 || keyCode == 88) { // enter / keypad enter
            saveAndClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
