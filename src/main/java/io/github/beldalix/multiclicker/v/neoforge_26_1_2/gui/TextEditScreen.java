package io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/** Editor for a {@link StringSetting}: a full-width text field, a status line
 *  and a bottom button bar. Settings with a {@link StringSetting#tester() tester}
 *  add a "Test" button, which stays inactive while a test runs. Pressing
 *  {@code Enter} anywhere saves. */
public class TextEditScreen extends PanelScreen {
    /** Colour of the validation message; the status is only cleared by
     *  {@link #validate()} while it still shows this colour. */
    private static final int ERROR_COLOR = -670398;

    private final StringSetting setting;

    private EditBox input;
    private FlatButton save;
    @Nullable
    private FlatButton test;
    private Component status = Component.empty();
    private int statusColor = -9932668;
    /**
     * Set from the start of runTest until its future completes on the client thread. While set,
     * validate keeps Test inactive and runTest returns early.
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
        // The extra 24 pixels leave room for the description lines above the field.
        return setting.description() != null ? 136 : 112;
    }

    @Override
    protected void init() {
        // Rebuilds (scale change, window resize) must keep what was being typed.
        String previous = input != null ? input.getValue() : setting.get();
        super.init();

        int inner = panelW - 20;
        // The field sits 76 above the panel bottom, the status line 50 and the buttons 26, so the
        // rows keep a fixed order.
        int fieldY = panelY + panelH - 76;
        input = field(panelX + 10, fieldY, inner, Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(previous);
        input.setResponder(text -> validate());

        int buttonY = panelY + panelH - 26;
        int gap = 6;
        int count = setting.tester() != null ? 4 : 3;
        // In a 340-wide panel, inner is 320. With a tester: (320 - 18) / 4 = 75, and Save gets 77.
        // Without one: (320 - 12) / 3 = 102, and Save gets 104.
        int buttonW = (inner - gap * (count - 1)) / count;
        int x = panelX + 10;
        if (setting.tester() != null) {
            test = button(Component.translatable("multiclicker.gui.text.test"), FlatButton.Style.NORMAL, this::runTest)
                    .bounds(x, buttonY, buttonW, 18);
            x += buttonW + gap;
        } else {
            test = null;
        }
        button(Component.translatable("multiclicker.gui.text.clear"), FlatButton.Style.DANGER,
                () -> input.setValue("")).bounds(x, buttonY, buttonW, 18);
        x += buttonW + gap;
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(x, buttonY, buttonW, 18);
        x += buttonW + gap;
        // Save fills the remainder so the bar's right edge always lines up with
        // the input field, whatever rounding the divisions above discarded.
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
                .bounds(x, buttonY, panelX + panelW - 10 - x, 18);

        setInitialFocus(input);
        validate();
    }

    private void validate() {
        // Validity is judged on the stripped text.
        boolean valid = setting.isValid(input.getValue().strip());
        save.active = valid;
        if (test != null) {
            // Blank or invalid text is not tested, nor is a second test started
            // while one is still running.
            test.active = valid && !input.getValue().isBlank() && !testing;
        }
        if (!valid) {
            setStatus(Component.translatable("multiclicker.gui.text.invalid"), ERROR_COLOR);
        } else if (statusColor == ERROR_COLOR) {
            // A stale rejection is cleared, but a test result stays on screen.
            setStatus(Component.empty(), -9932668);
        }
    }

    private void runTest() {
        Function<String, CompletableFuture<Component>> tester = setting.tester();
        if (tester == null || testing) {
            return;
        }
        testing = true;
        String tested = input.getValue().strip();
        // Runs after testing is set, so Test goes inactive at once.
        validate();
        setStatus(Component.translatable("multiclicker.gui.text.testing"), -9932668);
        // The future may complete off the client thread, so execute moves the status update back
        // onto it.
        tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
            testing = false;
            // Results for text that was edited while the test ran are dropped.
            if (input == null || tested.equals(input.getValue().strip())) {
                // An exception and a null result both show the failure message.
                if (error != null || result == null) {
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), -41892);
                } else {
                    setStatus(result, -1446671);
                }
            } else {
                setStatus(Component.empty(), -9932668);
            }
            // Re-evaluates now that testing is false, so Test can become active again.
            validate();
        }));
    }

    private void saveAndClose() {
        // Enter reaches here even when Save is inactive, so this guard is what stops invalid text
        // from being stored.
        if (save.active) {
            // Stores the raw text, not the stripped text that was validated.
            setting.set(input.getValue());
            onClose();
        }
    }

    /**
     * The colour is kept with the text because validate uses it to tell an error from a test
     * result.
     */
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
                // Stops before the description would run into the field rows.
                if (y > panelY + panelH - 92) {
                    break;
                }
                Draw.text(g, font, line.getString(), panelX + 10, y, -6050886);
                y += 10;
            }
        }
        drawFieldBackground(g, input);
        // Ellipsized so a long status message stays within the panel.
        Draw.text(g, font, Draw.ellipsize(font, this.status.getString(), panelW - 20),
                panelX + 10, panelY + panelH - 50, statusColor);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Both Enter keys are consumed even when nothing is saved, so the field never receives
        // them.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            saveAndClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
