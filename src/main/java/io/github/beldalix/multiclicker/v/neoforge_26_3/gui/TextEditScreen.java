/*
 * Shows a panel for editing one string setting, with a text field, an optional Test button, and
 * Clear, Cancel and Done buttons. Every edit runs validate, which turns Done and Test on or off
 * and shows or clears the invalid notice. runTest hands the stripped text to the setting's tester
 * and handles the answer back on the client thread. Done, or either of two key codes, commits
 * through saveAndClose, which writes only while Done is active. init may run more than once and
 * keeps the typed text each time.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/** Modal editor for one string setting. */
public class TextEditScreen extends PanelScreen {
    private final StringSetting setting;
    private EditBox input;
    private FlatButton save;
    @Nullable
    private FlatButton test;
    /**
     * Status line under the field; statusColor also tells validate whether the current message is
     * its own invalid notice.
     */
    private Component status = Component.empty();
    private int statusColor = -9932668;
    /**
     * True while a tester future is pending; it blocks a second test and keeps Test disabled.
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
        // A description gets a taller panel so its wrapped lines have room above the field.
        return setting.description() != null ? 136 : 112;
    }

    @Override
    protected void init() {
        // Read before super.init() so that a repeated init keeps what the user typed instead of
        // falling back to the saved value.
        String previous = input != null ? input.getValue() : setting.get();
        super.init();
        int inner = panelW - 20;
        int fieldY = panelY + panelH - 60 - 6 - 10;
        input = field(panelX + 10, fieldY, inner,
                Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(previous);
        // The responder is attached after setValue, so filling the field does not run validate
        // before the buttons exist on the first init.
        input.setResponder(text -> validate());

        int buttonY = panelY + panelH - 26;
        int gap = 6;
        int count = setting.tester() != null ? 4 : 3;
        // Splits the inner width evenly after the gaps; e.g. with panelW 340 and a tester, inner
        // is 320 and buttonW is (320 - 18) / 4 = 75.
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
        // Done takes whatever width is left so the row ends flush at the right margin and absorbs
        // rounding; in the 75-wide example x is panelX + 253, so Done is 340 - 10 - 253 = 77 wide.
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
                .bounds(x, buttonY, panelX + panelW - 10 - x, 18);
        setInitialFocus(input);
        validate();
    }

    private void validate() {
        // Validity is judged on the stripped text, while saveAndClose stores the raw value.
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
        // Set before validate so the Test button is greyed out for the whole round-trip.
        testing = true;
        // Snapshot that the callback compares with the field to tell whether the answer still
        // applies.
        String tested = input.getValue().strip();
        validate();
        setStatus(Component.translatable("multiclicker.gui.text.testing"), -9932668);
        // whenComplete may fire on another thread; minecraft.execute moves the handling onto the
        // client thread before any widget or field is touched.
        tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
            testing = false;
            // Edited while the round-trip was in flight — that answer no
            // longer describes the visible field, so don't show it.
            if (input == null || tested.equals(input.getValue().strip())) {
                // A null result is reported as a failure, just like an exception.
                if (error == null && result != null) {
                    setStatus(result, -1446671);
                } else {
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), -41892);
                }
            } else {
                setStatus(Component.empty(), -9932668);
            }
            // Runs after testing is cleared so the Test button can become active again.
            validate();
        }));
    }

    private void saveAndClose() {
        // save.active is the validity gate, and the key path in pressed also ends here, so invalid
        // text is not written from either route.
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
            for (FormattedText line : font.getSplitter().splitLines(description.getString(),
                    panelW - 20, Style.EMPTY)) {
                // Stops before the text reaches the field; e.g. with panelH 136 the cutoff is
                // panelY + 44, so the line at +38 is drawn and the next one at +48 ends the loop.
                if (y > panelY + panelH - 92) {
                    break;
                }
                Draw.text(g, font, line.getString(), panelX + 10, y, -6050886);
                y += 10;
            }
        }
        drawFieldBackground(g, input);
        // Shortened with an ellipsis to the inner width so a long test result stays on one line.
        Draw.text(g, font, Draw.ellipsize(font, status.getString(), panelW - 20),
                panelX + 10, panelY + panelH - 50, statusColor);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Either key code commits and consumes the event; all other keys go to the panel's own
        // handling.
        if (keyCode == 40 || keyCode == 88) {
            saveAndClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
