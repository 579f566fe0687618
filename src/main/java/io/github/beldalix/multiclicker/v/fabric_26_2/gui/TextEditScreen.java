/*
 * A modal panel for editing one string setting. init builds a text field and a row of three or
 * four buttons. Each keystroke runs validate, which enables or disables the save and test buttons
 * and sets or clears the warning status line. An optional asynchronous tester checks the stripped
 * text and reports back on the client thread. Saving writes the field value and closes the screen.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.gui;

import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.StringSetting;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.Nullable;

public class TextEditScreen extends PanelScreen {
	private final StringSetting setting;
	private EditBox input;
	private FlatButton save;
	@Nullable
	private FlatButton test;
	private Component status = Component.empty();
	/**
	 * The color doubles as a marker: 0xFFF5C542 is how validate recognises that the status is its
	 * own invalid warning and may clear it.
	 */
	private int statusColor = 0xFF687084;
	/**
	 * True while a tester call is pending; it blocks a second run and keeps the test button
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
		// The extra 24 pixels leave room for the wrapped description above the field.
		return setting.description() != null ? 136 : 112;
	}

	@Override
	protected void init() {
		// The old field's text is read before super.init rebuilds the widgets, so re-initialising
		// (for example on resize) keeps unsaved typing; on the first init input is null and the
		// stored value is used.
		String previous = input != null ? input.getValue() : setting.get();
		super.init();
		int inner = panelW - 20;
		int fieldY = panelY + panelH - 76;
		input = field(panelX + 10, fieldY, inner, Component.translatable("multiclicker.gui.text.hint"));
		input.setMaxLength(setting.maxLength());
		input.setValue(previous);
		input.setResponder(text -> validate());
		int buttonY = panelY + panelH - 26;
		int gap = 6;
		int count = setting.tester() != null ? 4 : 3;
		// Worked example with a 340-wide panel: inner is 320, and with a tester count is 4, so
		// each button is (320 - 18) / 4 = 75.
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
		// Done stretches to the right margin, absorbing integer-division leftovers: with four
		// buttons x ends 253 past panelX, giving 340 - 10 - 253 = 77 rather than 75.
		save = button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::saveAndClose)
				.bounds(x, buttonY, panelX + panelW - 10 - x, 18);
		setInitialFocus(input);
		validate();
	}

	private void validate() {
		// Validity is judged on the stripped text, while saveAndClose stores the unstripped value.
		boolean valid = setting.isValid(input.getValue().strip());
		save.active = valid;
		if (test != null) test.active = valid && !input.getValue().isBlank() && !testing;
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
		// Runs after testing is set so the test button is disabled at once.
		validate();
		setStatus(Component.translatable("multiclicker.gui.text.testing"), 0xFF687084);
		// whenComplete may fire on any thread; minecraft.execute moves the handling onto the
		// client thread before widget state is touched.
		tester.apply(tested).whenComplete((result, error) -> minecraft.execute(() -> {
			testing = false;
			// Only report the result if the text hasn't changed since the test started
			if (input == null || tested.equals(input.getValue().strip())) {
				// A null result is reported as a failure, the same as an exception.
				if (error != null || result == null) {
					setStatus(Component.translatable("multiclicker.gui.text.test_failed"), 0xFFFF5C5C);
				} else {
					setStatus(result, 0xFFE9ECF1);
				}
			} else {
				// The text changed while the test ran, so the stale result is dropped and the
				// status cleared.
				setStatus(Component.empty(), 0xFF687084);
			}
			validate();
		}));
	}

	private void saveAndClose() {
		// Enter reaches here regardless of state, so this check keeps invalid text from being
		// saved.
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
				// Description lines stop 16 pixels above the text field's top, which sits 76
				// pixels above the panel bottom.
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
		// 257 = Enter, 335 = keypad Enter
		if (keyCode != 257 && keyCode != 335) {
			// Keys other than the two Enter codes get the parent's normal handling.
			return super.pressed(keyCode, scanCode, modifiers);
		}
		saveAndClose();
		return true;
	}
}
