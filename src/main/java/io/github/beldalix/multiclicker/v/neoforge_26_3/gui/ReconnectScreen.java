/*
 * Shows a reconnect countdown panel with the disconnect reason wrapped to a few lines, a seconds
 * countdown with the attempt count, and a progress bar. Each client tick counts down and asks the
 * module to connect once the count reaches zero. The primary button connects early, and closing
 * hands off to the module's cancel.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.session.AutoReconnectModule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/**
 * Countdown to the next reconnect attempt, driven by {@code AutoReconnectModule}.
 */
public class ReconnectScreen extends PanelScreen {
	private static final int MAX_REASON_LINES = 4;

	private final AutoReconnectModule module;
	private final Component reason;
	private final int attempt;
	private final int attempts;
	/**
	 * Clamped to at least 1 so the progress ratio never divides by zero, while ticksLeft keeps the
	 * raw value.
	 */
	private final int totalTicks;

	private int ticksLeft;

	public ReconnectScreen(AutoReconnectModule module, Component reason, int attempt, int attempts, int ticks) {
		super(null, Component.translatable("multiclicker.reconnect.title"));
		this.module = module;
		this.reason = reason;
		this.attempt = attempt;
		this.attempts = attempts;
		this.totalTicks = Math.max(1, ticks);
		this.ticksLeft = ticks;
	}

	@Override
	protected int preferredWidth() {
		return 300;
	}

	@Override
	protected int preferredHeight() {
		// The panel grows 10 px for each wrapped reason line, up to the line cap.
		return 96 + reasonLines().size() * 10;
	}

	/**
	 * Wrap the reason to the panel rather than trusting the server to send a short
	 * one; a banner can run to a paragraph.
	 */
	private List<String> reasonLines() {
		// Wrap to the same screen-clamped width the panel uses, not the bare preference.
		int usable = width > 0
				? Math.max(40, Math.min(width - 24, preferredWidth()) - 20)
				: preferredWidth() - 20;
		List<String> lines = font.getSplitter()
				.splitLines(reason.getString(), usable, Style.EMPTY).stream()
				.map(FormattedText::getString)
				.toList();
		// Any lines past the cap are dropped, with no marker that text was cut.
		return lines.size() > MAX_REASON_LINES ? lines.subList(0, MAX_REASON_LINES) : lines;
	}

	@Override
	protected void init() {
		super.init();
		int inner = panelW - 20;
		// The two buttons split the inner width with a 6 px gap. For example, a 300 px panel gives
		// 280 inner and 137 px per button.
		int half = (inner - 6) / 2;
		int by = panelY + panelH - 26;
		button(Component.translatable("multiclicker.reconnect.now"), FlatButton.Style.PRIMARY,
						() -> module.connect(minecraft))
				.bounds(panelX + 10, by, half, 18);
		button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
				.bounds(panelX + panelW - 10 - half, by, half, 18);
	}

	@Override
	public void tick() {
		// The decrement comes before the test, so zero or negative starting ticks connect on the
		// first tick. Connect is then requested again on every later tick while this screen keeps
		// ticking.
		if (--ticksLeft <= 0) {
			module.connect(minecraft);
		}
	}

	@Override
	protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
		int y = panelY + 38;
		for (String line : reasonLines()) {
			Draw.textCentered(g, font, line, panelX + panelW / 2, y, 0xFF687084);
			y += 10;
		}
		y += 6;
		// Rounds up to whole seconds at 20 ticks each. So 21 ticks shows 2, 20 shows 1, and 0 or
		// less shows 0.
		int seconds = (Math.max(0, ticksLeft) + 19) / 20;
		Draw.textCentered(g, font,
				Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(),
				panelX + panelW / 2, y, 0xFFE9ECF1);

		// Progress bar: fills as the delay runs out.
		int bx = panelX + 20;
		int bw = panelW - 40;
		Draw.rect(g, bx, y + 14, bw, 4, 2, 0xFF262B36);
		// The fill is the elapsed share of the bar. With 100 total ticks, 25 left and a 260 px
		// bar, 0.75 gives 195 px. The clamp covers ticksLeft going negative.
		int fill = Mth.clamp(Math.round(bw * (1F - ticksLeft / (float) totalTicks)), 0, bw);
		if (fill > 0) Draw.rect(g, bx, y + 14, fill, 4, 2, Theme.accent());
	}

	@Override
	public void onClose() {
		// Closing calls only the module's cancel, not the default screen close.
		module.cancel(minecraft);
	}
}
