/*
 * Edits a string setting in a panel with a single-line field, a status line and a row of buttons.
 * init builds the field, seeded with the stored value, and three buttons, or four when the setting
 * has a tester. Every edit reruns validate, which enables Done and Test. runTest passes the
 * stripped text to the setting's asynchronous tester and shows the result in the status line on
 * the client thread. Done and Enter both go through saveAndClose, which writes the setting only
 * while Done is active.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/** Single-line editor for {@link StringSetting}s, with Save / Test / Clear / Cancel actions. */
public class TextEditScreen extends PanelScreen {
    private final StringSetting setting;

    private EditBox input;
    private FlatButton save;
    @Nullable
    private FlatButton test;
    /**
     * The status text and color are read each frame by renderPanel; -670398 doubles as the marker
     * for the invalid-input message.
     */
    private Component status = Component.empty();
    private int statusColor = -9932668;
    /**
     * True while a tester call is in flight; blocks a second test and keeps the Test button
     * disabled.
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
        // The extra 24 pixels leave room for description lines above the field.
        return setting.description() != null ? 136 : 112;
    }

    @Override
    protected void init() {
        // input is non-null only when init runs again on this screen, so text typed so far
        // survives the re-layout instead of reverting to the stored value.
        String previous = input != null ? input.getValue() : setting.get();
        super.init();

        int inner = panelW - 20;
        // Rows are anchored to the panel bottom: field at 76 above it, status at 50, buttons at
        // 26.
        int fieldY = panelY + panelH - 76;
        input = field(panelX + 10, fieldY, inner, Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(previous);
        input.setResponder(text -> validate());

        int buttonY = panelY + panelH - 26;
        int gap = 6;
        int count = setting.tester() != null ? 4 : 3;
        // With a 320-pixel inner width and four buttons this gives (320 - 18) / 4 = 75, and the
        // Done button takes the remaining width, here 77.
        int buttonW = (inner - gap * (count - 1)) / count;
        int x = panelX + 10;

        if (setting.tester() != null) {
            test = button(Component.translatable("multiclicker.gui.text.test"), FlatButton.Style.NORMAL, this::runTest)
                    .bounds(x, buttonY, buttonW, 18);
            x += buttonW + gap;
        } else {
            test = null;
        }
        button(Component.translatable("multiclicker.gui.text.clear"), FlatButton.Style.DANGER, () -> input.setValue(""))
                .bounds(x, buttonY, buttonW, 18);
        x += buttonW + gap;
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(x, buttonY, buttonW, 18);
        x += buttonW + gap;
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
                .bounds(x, buttonY, panelX + panelW - 10 - x, 18);

        setInitialFocus(input);
        // Run once so the buttons and status match the seeded text before any edit.
        validate();
    }

    private void validate() {
        // Validity is judged on the stripped text.
        boolean valid = setting.isValid(input.getValue().strip());
        save.active = valid;
        if (test != null) {
            test.active = valid && !input.getValue().isBlank() && !testing;
        }
        if (!valid) {
            setStatus(Component.translatable("multiclicker.gui.text.invalid"), -670398);
        } else if (statusColor == -670398) {
            setStatus(Component.empty(), -9932668);
        }
    }

    private void runTest() {
        Function<String, CompletableFuture<Component>> tester = setting.tester();
        if (tester == null || testing) {
            return;
        }
        // Set before validate so that call disables the Test button for the duration of the test.
        testing = true;
        String tested = input.getValue().strip();
        validate();
        setStatus(Component.translatable("multiclicker.gui.text.testing"), -9932668);

        // whenComplete may run on any thread; minecraft.execute moves all screen state changes
        // onto the client thread.
        tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
            testing = false;
            // A result is shown only if the field still holds the text that was tested; after an
            // edit the stale result is dropped and the status cleared.
            if (input == null || tested.equals(input.getValue().strip())) {
                // An exception and a null result are both reported as a failed test.
                if (error == null && result != null) {
                    setStatus(result, -1446671);
                } else {
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), -41892);
                }
            } else {
                setStatus(Component.empty(), -9932668);
            }
            validate();
        }));
    }

    private void saveAndClose() {
        // Enter also reaches here, so this check keeps invalid text from being saved through the
        // keyboard.
        if (save.active) {
            setting.set(input.getValue());
            onClose();
        }
    }

    private void setStatus(Component text, int color) {
        status = text;
        statusColor = color;
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        Component description = setting.description();
        if (description != null) {
            int y = panelY + 38;
            for (FormattedText line : font.getSplitter().splitLines(description.getString(), panelW - 20, Style.EMPTY)) {
                // Lines stop before they would reach the field; with a 136-pixel panel the cutoff
                // is 44 below the top, so only the line at 38 is drawn.
                if (y > panelY + panelH - 92) {
                    break;
                }
                Draw.text(g, font, line.getString(), panelX + 10, y, -6050886);
                y += 10;
            }
        }
        drawFieldBackground(g, input);
        Draw.text(g, font, Draw.ellipsize(font, status.getString(), panelW - 20),
                panelX + 10, panelY + panelH - 50, statusColor);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // GLFW Enter and keypad Enter
        if (keyCode == 257 || keyCode == 335) {
            // Enter is consumed even when the text is invalid and nothing is saved.
            saveAndClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
