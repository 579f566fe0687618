/*
 * Edits one string setting in a dialog made of an optional description, an edit box, a status line
 * and a row of three or four buttons. The fourth button, Test, appears only when the setting has a
 * tester. validate runs after init and on every edit: it enables Done when the stripped text
 * passes isValid and enables Test only when the text is also non-blank and no test is running.
 * runTest sets testing, calls the tester, and handles the result back on the client thread. There
 * it reports the result only if the text is unchanged, then re-runs validate. status and
 * statusColor are shared between the validation warning and test results.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.gui;

import io.github.beldalix.multiclicker.v.forge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * Dialog editing a free-text setting: the setting supplies the synchronous
 * check ({@link StringSetting#isValid}) and, when it has a tester, an
 * asynchronous check behind the Test button.
 */
public class TextEditScreen extends PanelScreen {
    private final StringSetting setting;
    private EditBox input;
    private FlatButton save;

    @Nullable
    private FlatButton test;
    private Component status = Component.empty();
    /**
     * The colour also tells validate which message is showing: only a status in the warning colour
     * is cleared when the text becomes valid again.
     */
    private int statusColor = 0xFF687084;
    /**
     * True while a tester future is outstanding. It keeps Test disabled and makes a second runTest
     * return early.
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
        // Adds 24 px for the description text when the setting has one.
        return setting.description() != null ? 136 : 112;
    }

    @Override
    protected void init() {
        // Read before super.init so that when init runs again, as on a resize, typed text carries
        // over. The first run falls back to the stored setting value.
        String previous = input != null ? input.getValue() : setting.get();
        super.init();
        int inner = panelW - 20;
        // The vertical layout from the bottom is: field at 76, status line at 50, buttons at 26.
        int fieldY = panelY + panelH - 76;
        input = field(panelX + 10, fieldY, inner, Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(previous);
        // Every edit re-runs validate, so the button states follow the text.
        input.setResponder(text -> validate());

        int buttonY = panelY + panelH - 26;
        int gap = 6;
        int count = setting.tester() != null ? 4 : 3;
        // Buttons share the inner width minus the gaps. For example, inner 320 with four buttons
        // gives (320 - 18) / 4 = 75 px each.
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
        // Done takes whatever width remains, absorbing the rounding remainder. Continuing the
        // example, 340 - 10 - (10 + 3 × 81) = 77 px.
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
                .bounds(x, buttonY, panelX + panelW - 10 - x, 18);

        setInitialFocus(input);
        // Sets the button states and status for the restored text before the first frame.
        validate();
    }

    private void validate() {
        // Validity is judged on the stripped text, but the blank check below uses the raw text.
        boolean valid = setting.isValid(input.getValue().strip());
        save.active = valid;
        if (test != null) {
            test.active = valid && !input.getValue().isBlank() && !testing;
        }
        // An invalid value always shows the warning. When the text turns valid again, only that
        // warning is cleared, so a test result stays visible.
        if (!valid) {
            setStatus(Component.translatable("multiclicker.gui.text.invalid"), 0xFFF5C542);
        } else if (statusColor == 0xFFF5C542) {
            setStatus(Component.empty(), 0xFF687084);
        }
    }

    private void runTest() {
        Function<String, CompletableFuture<Component>> tester = setting.tester();
        if (tester == null || testing) return;
        testing = true;
        String tested = input.getValue().strip();
        // testing is already true, so this validate call disables Test while the tester runs.
        validate(); // disables Test for the duration
        setStatus(Component.translatable("multiclicker.gui.text.testing"), 0xFF687084);
        // whenComplete can run on whichever thread completes the future. minecraft.execute moves
        // the handling back to the client thread before widgets are touched.
        tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
            testing = false;
            // Only report the result if the value wasn't edited meanwhile
            if (input == null || tested.equals(input.getValue().strip())) {
                // Both an exception and a null result are reported as a failed test.
                if (error != null || result == null) {
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), 0xFFFF5C5C);
                } else {
                    setStatus(result, 0xFFE9ECF1);
                }
            } else {
                setStatus(Component.empty(), 0xFF687084);
            }
            validate();
        }));
    }

    private void saveAndClose() {
        // Needed because the Enter key path reaches this method without going through the button's
        // disabled state.
        if (!save.active) return;
        // Stores the text as typed, including any surrounding whitespace.
        setting.set(input.getValue());
        onClose();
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
                if (y > panelY + panelH - 92) break;
                Draw.text(g, font, line.getString(), panelX + 10, y, 0xFFA3ABBA);
                y += 10;
            }
        }
        drawFieldBackground(g, input);
        // Cut to the panel's inner width so a long test result fits on one line.
        Draw.text(g, font, Draw.ellipsize(font, status.getString(), panelW - 20), panelX + 10, panelY + panelH - 50, statusColor);
    }

    /** Enter saves and closes; every other key goes to the default handling. */
    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // 257 and 335 are the GLFW codes for Enter and keypad Enter.
        if (keyCode == 257 || keyCode == 335) {
            saveAndClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
