/*
 * Edits a StringSetting through a text field, and every change runs validate(), which toggles Save
 * and Test and shows or clears an invalid notice in the status line. runTest sends the stripped
 * text to the setting's tester. Back on the client thread, it reports the outcome only if the
 * field still holds that text. The status, statusColor and testing fields are shared by these
 * paths, and Save writes the setting only while validate() has left it active.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.gui;

import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Modal editor for a single-line {@link StringSetting}. Per-keystroke checking is just
 * validation; an async {@link StringSetting#tester()} runs on demand and shows its outcome
 * in the status line above the buttons.
 */
public class TextEditScreen extends PanelScreen {

    private final StringSetting setting;

    private EditBox input;
    private FlatButton save;
    @Nullable
    private FlatButton test;

    private Component status = Component.empty();
    private int statusColor = -9932668;
    /**
     * True while a tester request is outstanding; it blocks a second runTest and keeps the Test
     * button disabled.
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
        // On a re-init such as a resize the old field still exists, so its unsaved text carries
        // over instead of being reloaded from the setting.
        String previous = input != null ? input.getValue() : setting.get();
        super.init();

        int inner = panelW - 20;

        int inputY = panelY + panelH - 76;
        input = field(panelX + 10, inputY, inner, Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(previous);
        // Every edit revalidates, so Save and Test follow the text live.
        input.setResponder(text -> validate());

        int y = panelY + panelH - 26;
        int gap = 6;
        int buttons = setting.tester() != null ? 4 : 3;
        // Width shared after the gaps, e.g. panelW 340 gives inner 320 and, with four buttons,
        // (320 - 18) / 4 = 75.
        int buttonWidth = (inner - gap * (buttons - 1)) / buttons;
        int x = panelX + 10;

        if (setting.tester() != null) {
            test = button(Component.translatable("multiclicker.gui.text.test"), FlatButton.Style.NORMAL, this::runTest)
                    .bounds(x, y, buttonWidth, 18);
            x += buttonWidth + gap;
        } else {
            test = null;
        }
        button(Component.translatable("multiclicker.gui.text.clear"), FlatButton.Style.DANGER,
                () -> input.setValue("")).bounds(x, y, buttonWidth, 18);
        x += buttonWidth + gap;
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL,
                this::onClose).bounds(x, y, buttonWidth, 18);
        // With four 75-wide buttons x is now panelX + 253, so Save gets 340 - 10 - 253 = 77
        // pixels, absorbing the division remainder.
        x += buttonWidth + gap;
        // Stretch to the panel edge.
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY,
                this::saveAndClose).bounds(x, y, panelX + panelW - 10 - x, 18);

        setInitialFocus(input);
        // Runs only once the buttons exist, since validate writes save.active and test.active.
        validate();
    }

    private void validate() {
        // The stripped text is what gets checked and tested, so surrounding spaces alone neither
        // make a value valid nor change what is tested.
        boolean valid = setting.isValid(input.getValue().strip());

        save.active = valid;
        if (test != null) {
            test.active = valid && !input.getValue().isBlank() && !testing;
        }

        // The invalid notice is recognised by its color, and only that status is cleared, so a
        // test result stays shown while the text remains valid.
        if (!valid) {
            setStatus(Component.translatable("multiclicker.gui.text.invalid"), -670398);
        } else if (statusColor == -670398) {
            // Clear a stale invalid notice.
            setStatus(Component.empty(), -9932668);
        }
    }

    private void runTest() {
        Function<String, CompletableFuture<Component>> tester = setting.tester();
        if (tester == null || testing) {
            return;
        }

        // Set before validate() so the Test button stays disabled for the whole request.
        testing = true;
        String tested = input.getValue().strip();
        validate();
        setStatus(Component.translatable("multiclicker.gui.text.testing"), -9932668);

        // whenComplete may run off the client thread, so the outcome is applied through
        // minecraft.execute before touching widgets or status.
        tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
            testing = false;
            // Only report the outcome if the value hasn't moved on while the request was in flight.
            if (input == null || tested.equals(input.getValue().strip())) {
                // A null result counts as a failure, the same as an exceptional completion.
                if (error == null && result != null) {
                    setStatus(result, -1446671);
                } else {
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), -41892);
                }
            } else {
                setStatus(Component.empty(), -9932668);
            }
            // testing is false again, so this re-enables Test if the current text allows it.
            validate();
        }));
    }

    private void saveAndClose() {
        if (save.active) {
            // Stores the field's text as typed, and the active check means only text that passed
            // validate() reaches the setting.
            setting.set(input.getValue());
            onClose();
        }
    }

    private void setStatus(Component text, int color) {
        this.status = text;
        this.statusColor = color;
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        Component description = setting.description();
        if (description != null) {
            int y = panelY + 38;
            for (FormattedText line : font.getSplitter().splitLines(description.getString(), panelW - 20, Style.EMPTY)) {
                // Description lines stop at panelH - 92 so they stay above the input field at
                // panelH - 76.
                if (y > panelY + panelH - 92) {
                    break;
                }
                Draw.text(g, font, line.getString(), panelX + 10, y, -6050886);
                y += 10;
            }
        }

        drawFieldBackground(g, input);

        // The status is one line at panelH - 50, between the field and the buttons, shortened to
        // fit the panel width.
        Draw.text(
                g,
                font,
                Draw.ellipsize(font, status.getString(), panelW - 20),
                panelX + 10,
                panelY + panelH - 50,
                statusColor);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Enter saves from anywhere, not only from the focused field.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            saveAndClose();
            // Consumed even when Save is inactive, so Enter never reaches other handlers on this
            // screen.
            return true;
        }

        return super.pressed(keyCode, scanCode, modifiers);
    }
}
