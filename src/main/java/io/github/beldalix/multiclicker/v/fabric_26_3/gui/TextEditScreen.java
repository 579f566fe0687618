package io.github.beldalix.multiclicker.v.fabric_26_3.gui;

import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.fabric_26_3.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

/**
 * Modal single-line editor for a {@link StringSetting}. Save is enabled only when the setting
 * accepts the field. For settings with a {@code tester}, a Test button shows the tester's result;
 * Clear wipes the value; Esc discards.
 */
public class TextEditScreen extends PanelScreen {
    private final StringSetting setting;
    private EditBox input;
    private FlatButton save;
    @Nullable
    private FlatButton test;

    private Component status = Component.empty();
    private int statusColor = 0xFF687084;

    /** A test is in flight — guards against overlapping tests. */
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
        // The description block takes the extra 24 px.
        return setting.description() != null ? 136 : 112;
    }

    @Override
    protected void init() {
        // A resize re-inits the panel; carry the typed-but-unsaved value across instead of snapping
        // back to the persisted one.
        String carried = input != null ? input.getValue() : setting.get();
        super.init();

        int inner = panelW - 20;
        // Rows are laid out from the bottom: the field 76 px up, the status 50 px and the buttons
        // 26 px.
        int fieldY = panelY + panelH - 76;
        input = field(panelX + 10, fieldY, inner, Component.translatable("multiclicker.gui.text.hint"));
        input.setMaxLength(setting.maxLength());
        input.setValue(carried);
        input.setResponder(s -> validate());

        int buttonY = panelY + panelH - 26;
        int gap = 6;
        // A Test button only exists when the setting has a tester. With inner 320 and four
        // buttons, each is (320 - 18) / 4 = 75 wide.
        int count = setting.tester() != null ? 4 : 3;
        int buttonW = (inner - gap * (count - 1)) / count;
        int bx = panelX + 10;
        if (setting.tester() != null) {
            test = button(Component.translatable("multiclicker.gui.text.test"), FlatButton.Style.NORMAL, this::runTest)
                    .bounds(bx, buttonY, buttonW, 18);
            bx += buttonW + gap;
        } else {
            test = null;
        }
        button(Component.translatable("multiclicker.gui.text.clear"), FlatButton.Style.DANGER,
                () -> input.setValue("")).bounds(bx, buttonY, buttonW, 18);
        bx += buttonW + gap;
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(bx, buttonY, buttonW, 18);
        bx += buttonW + gap;
        // Done stretches to the right edge, so it absorbs the pixels lost to integer division.
        save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
                .bounds(bx, buttonY, panelX + panelW - 10 - bx, 18);

        setInitialFocus(input);
        validate();
    }

    private void validate() {
        // Validity is judged on the stripped text, while the field keeps any surrounding spaces.
        boolean ok = setting.isValid(input.getValue().strip());
        save.active = ok;
        if (test != null) {
            // Testing needs a valid, non-blank value and no test already running.
            test.active = ok && !input.getValue().isBlank() && !testing;
        }
        if (!ok) {
            setStatus(Component.translatable("multiclicker.gui.text.invalid"), 0xFFF5C542);
        } else if (statusColor == 0xFFF5C542) {
            // Clear a stale invalid status once valid, without wiping a test result.
            setStatus(Component.empty(), 0xFF687084);
        }
    }

    /** Asynchronously runs the setting's {@code tester} on the typed value and shows the result. */
    private void runTest() {
        Function<String, CompletableFuture<Component>> tester = setting.tester();
        if (tester == null || testing) {
            return;
        }
        testing = true;
        String value = input.getValue().strip();
        // Re-run after setting testing so the Test button disables at once.
        validate();
        setStatus(Component.translatable("multiclicker.gui.text.testing"), 0xFF687084);

        // The future may complete on another thread. minecraft.execute moves the update onto the
        // client thread before any widget or status is touched.
        tester.apply(value).whenComplete((result, error) -> minecraft.execute(() -> {
            // Cleared even when the result is discarded, so Test becomes usable again.
            testing = false;
            // Ignore a result that no longer matches what is in the field (the user kept editing).
            if (input == null || value.equals(input.getValue().strip())) {
                if (error != null || result == null) {
                    setStatus(Component.translatable("multiclicker.gui.text.test_failed"), 0xFFFF5C5C);
                } else {
                    setStatus(result, 0xFFE9ECF1);
                }
            } else {
                setStatus(Component.empty(), 0xFF687084);
            }
            // Restores button states and re-flags invalid input that the status update may have
            // replaced.
            validate();
        }));
    }

    private void saveAndClose() {
        // The key shortcut also lands here, so this guard keeps invalid input from being saved.
        if (save.active) {
            setting.set(input.getValue());
            onClose();
        }
    }

    private void setStatus(Component component, int color) {
        this.status = component;
        this.statusColor = color;
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        Component description = setting.description();
        if (description != null) {
            int y = panelY + 38;
            for (FormattedText line : font.getSplitter().splitLines(description.getString(), panelW - 20, Style.EMPTY)) {
                // Stops description lines before they reach the input field. The last line starts
                // 92 px above the bottom and ends 82 px above it, clear of the field at 76.
                if (y > panelY + panelH - 92) {
                    break;
                }
                Draw.text(g, font, line.getString(), panelX + 10, y, 0xFFA3ABBA);
                y += 10;
            }
        }

        drawFieldBackground(g, input);

        Draw.text(g, font, Draw.ellipsize(font, status.getString(), panelW - 20),
                panelX + 10, panelY + panelH - 50, statusColor);
    }

    /** Enter and keypad Enter (SDL scancodes 40 and 88) save and close; other keys go to the panel. */
    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 40 || keyCode == 88) {
            saveAndClose();
            // Consumed here so the panel does not also act on the key.
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
