/*
 * Shows the wait between a disconnect and the next automatic connect for the auto-reconnect
 * module. The constructor takes the delay in ticks. Each client tick counts it down, and at zero
 * or below the screen calls module.connect. Panel height grows with the wrapped disconnect reason,
 * which is capped at four lines. The countdown text and the progress bar are both derived from
 * ticksLeft against totalTicks. Connect Now calls connect straight away, while Cancel, and any
 * other path through onClose, hands control back to module.cancel.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.gui;

import io.github.beldalix.multiclicker.v.forge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_2.module.session.AutoReconnectModule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/**
 * Shown while auto-reconnect waits out its delay: the disconnect reason, a
 * countdown with a filling progress bar and explicit connect / cancel buttons.
 * The screen's own tick counts down and triggers the connect when it runs out.
 */
public class ReconnectScreen extends PanelScreen {
    private static final int MAX_REASON_LINES = 4;

    private final AutoReconnectModule module;
    private final Component reason;
    private final int attempt;
    private final int attempts;
    private final int totalTicks;
    private int ticksLeft;

    public ReconnectScreen(AutoReconnectModule module, Component reason, int attempt, int attempts, int ticks) {
        super(null, Component.translatable("multiclicker.reconnect.title"));
        this.module = module;
        this.reason = reason;
        this.attempt = attempt;
        this.attempts = attempts;
        // Clamped to at least 1 so the progress-bar division never divides by zero. ticksLeft
        // keeps the raw value, so a delay of zero or less connects on the first tick.
        this.totalTicks = Math.max(1, ticks);
        this.ticksLeft = ticks;
    }

    @Override
    protected int preferredWidth() {
        return 300;
    }

    @Override
    protected int preferredHeight() {
        // Fixed space for title, countdown, bar and buttons is 96 px, plus 10 px per reason line.
        // With the four-line cap the height ranges from 96 to 136.
        return 96 + reasonLines().size() * 10;
    }

    private List<String> reasonLines() {
        // Before layout, width is 0, so the wrap falls back to 300 - 20 = 280. Afterwards the
        // panel is the narrower of the screen minus 24 and 300, less 20 padding, and never under
        // 40. For example, a screen width of 200 gives min(176, 300) - 20 = 156.
        int wrapWidth = width > 0 ? Math.max(40, Math.min(width - 24, preferredWidth()) - 20) : preferredWidth() - 20;
        List<String> lines = font.getSplitter().splitLines(reason.getString(), wrapWidth, Style.EMPTY).stream()
                .map(FormattedText::getString).toList();
        // Extra lines are silently dropped, so the panel never grows past four reason lines.
        return lines.size() > MAX_REASON_LINES ? lines.subList(0, MAX_REASON_LINES) : lines;
    }

    @Override
    protected void init() {
        // Runs before the button layout below, which reads the panel bounds.
        super.init();
        int inner = panelW - 20;
        // Two buttons split the inner width around a 6 px gap. For example, panelW 300 gives inner
        // 280 and two buttons of 137 px.
        int buttonW = (inner - 6) / 2;
        int y = panelY + panelH - 26;
        button(Component.translatable("multiclicker.reconnect.now"), FlatButton.Style.PRIMARY,
                () -> module.connect(minecraft)).bounds(panelX + 10, y, buttonW, 18);
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(panelX + panelW - 10 - buttonW, y, buttonW, 18);
    }

    @Override
    public void tick() {
        // The count is decremented before the test, so ticks = 40 connects on the 40th tick.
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

        // Rounds up to whole seconds at 20 ticks per second: 21 ticks shows 2, 20 shows 1, 1 shows
        // 1, and 0 or less shows 0.
        int seconds = (Math.max(0, ticksLeft) + 19) / 20;
        Draw.textCentered(g, font,
                Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(),
                panelX + panelW / 2, y, 0xFFE9ECF1);

        // Progress bar: the accent fills as the delay runs out.
        int barX = panelX + 20;
        int barW = panelW - 40;
        Draw.rect(g, barX, y + 14, barW, 4, 2, 0xFF262B36);
        // Fills by the elapsed fraction. For example, with barW 260 and 30 of 40 ticks left, 260 ×
        // 0.25 = 65 px. The clamp keeps a negative ticksLeft inside the bar.
        int filled = Mth.clamp(Math.round(barW * (1f - (float) ticksLeft / totalTicks)), 0, barW);
        if (filled > 0) {
            Draw.rect(g, barX, y + 14, filled, 4, 2, Theme.accent());
        }
    }

    @Override
    public void onClose() {
        // Closing never just drops the screen; the module is told to cancel and decides what to
        // show next.
        module.cancel(minecraft);
    }
}
