/*
 * Shows why the connection ended and counts down, one step per client tick, to an automatic
 * reconnect through the module. The constructor fixes the reason, the attempt numbers and the tick
 * budget, and `ticksLeft` is the single piece of changing state. `tick` decrements it and calls
 * `module.connect` once it reaches zero. `renderPanel` reads it for the seconds label and the
 * progress bar. The Reconnect button connects immediately, and both Cancel and closing go through
 * `module.cancel`.
 */
package io.github.beldalix.multiclicker.v.fabric_26_3.gui;

import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.fabric_26_3.module.session.AutoReconnectModule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/** Disconnect notice + countdown panel for {@link AutoReconnectModule}. Tick-driven; Esc cancels. */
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
        // The total is clamped to at least 1 so the bar's division never divides by zero, while
        // `ticksLeft` keeps the raw value, so a budget of 0 connects on the first tick.
        this.totalTicks = Math.max(1, ticks);
        this.ticksLeft = ticks;
    }

    @Override
    protected int preferredWidth() {
        return 300;
    }

    @Override
    protected int preferredHeight() {
        // The panel grows 10 px per wrapped reason line, up to four lines, so three lines give a
        // height of 126.
        return 96 + reasonLines().size() * 10;
    }

    private List<String> reasonLines() {
        // Before the screen has a width, this wraps at 280. Afterwards the panel width is capped
        // at screen width minus 24, then 20 px of padding is removed, with a floor of 40, so a
        // 200-wide screen wraps at 156.
        int wrapWidth = width > 0
                ? Math.max(40, Math.min(width - 24, preferredWidth()) - 20)
                : preferredWidth() - 20;
        List<String> lines = font.getSplitter().splitLines(reason.getString(), wrapWidth, Style.EMPTY).stream()
                .map(FormattedText::getString)
                .toList();
        // Lines past the fourth are dropped without an ellipsis.
        return lines.size() > MAX_REASON_LINES ? lines.subList(0, MAX_REASON_LINES) : lines;
    }

    @Override
    protected void init() {
        super.init();
        int inner = panelW - 20;
        int buttonW = (inner - 6) / 2;
        int y = panelY + panelH - 26;
        button(Component.translatable("multiclicker.reconnect.now"), FlatButton.Style.PRIMARY,
                () -> module.connect(minecraft)).bounds(panelX + 10, y, buttonW, 18);
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(panelX + panelW - 10 - buttonW, y, buttonW, 18);
    }

    @Override
    public void tick() {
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
        // Ticks are rounded up to whole seconds at 20 per second, so 21 ticks show 2, 20 show 1
        // and 0 shows 0.
        int seconds = (Math.max(0, ticksLeft) + 19) / 20;
        Draw.textCentered(g, font,
                Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(),
                panelX + panelW / 2, y, 0xFFE9ECF1);

        // Countdown bar: fills toward the connect as the timer runs out.
        int barX = panelX + 20;
        int barW = panelW - 40;
        Draw.rect(g, barX, y + 14, barW, 4, 2, 0xFF262B36);
        // With a 260 px bar, 100 total ticks and 25 left, this fills 260 × 0.75 = 195 px. The
        // clamp keeps a negative count or a count above the total inside the bar.
        int filled = Mth.clamp(Math.round(barW * (1.0f - (float) ticksLeft / totalTicks)), 0, barW);
        if (filled > 0) {
            Draw.rect(g, barX, y + 14, filled, 4, 2, Theme.accent());
        }
    }

    @Override
    public void onClose() {
        // This does not call the superclass close, so leaving the screen is left entirely to
        // `module.cancel`.
        module.cancel(minecraft);
    }
}
