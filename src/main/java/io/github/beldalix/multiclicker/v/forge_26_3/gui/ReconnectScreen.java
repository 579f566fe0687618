/*
 * Shows a reconnect countdown panel with the disconnect reason wrapped to at most four lines, a
 * seconds readout, a progress bar and two buttons. tick decrements ticksLeft and calls
 * module.connect once it reaches zero, and "now" calls connect directly. Cancel goes through
 * onClose, which calls module.cancel instead of opening a parent, since the panel is built with a
 * null parent.
 */
package io.github.beldalix.multiclicker.v.forge_26_3.gui;

import io.github.beldalix.multiclicker.v.forge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_3.module.session.AutoReconnectModule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/**
 * Cancelable countdown shown when an auto-reconnect is scheduled. When it runs
 * out (or "now" is pressed) the module reconnects; Esc or cancel hands back to
 * the module to drop the scheduled reconnect.
 */
public class ReconnectScreen extends PanelScreen {

    /** Longest disconnect reason kept on screen; a server kick can be a paragraph. */
    private static final int MAX_REASON_LINES = 4;

    private final AutoReconnectModule module;
    private final Component reason;
    private final int attempt;
    private final int attempts;
    /**
     * Held at least 1, so the progress fraction never divides by zero, while ticksLeft keeps the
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
        // The base 96px grows by 10 for each kept reason line.
        return 96 + reasonLines().size() * 10;
    }

    /** The reason wrapped to the panel, kept short enough not to crowd the countdown. */
    private List<String> reasonLines() {
        // Before init the width is 0, so wrapping uses 280. Afterwards a 200-wide screen gives
        // min(176, 300) - 20 = 156, never under 40.
        int wrapWidth = width > 0 ? Math.max(40, Math.min(width - 24, preferredWidth()) - 20) : preferredWidth() - 20;
        List<String> lines = font.getSplitter().splitLines(reason.getString(), wrapWidth, Style.EMPTY)
                .stream().map(FormattedText::getString).toList();
        // Keeps the first four lines and drops the rest.
        return lines.size() > MAX_REASON_LINES ? lines.subList(0, MAX_REASON_LINES) : lines;
    }

    @Override
    protected void init() {
        super.init();
        // Two equal buttons with a 6px gap: a 300 panel gives inner 280, so each button is 137
        // wide.
        int inner = panelW - 20;
        int bw = (inner - 6) / 2;
        int by = panelY + panelH - 26;
        button(Component.translatable("multiclicker.reconnect.now"), FlatButton.Style.PRIMARY,
                        () -> module.connect(minecraft))
                .bounds(panelX + 10, by, bw, 18);
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(panelX + panelW - 10 - bw, by, bw, 18);
    }

    @Override
    public void tick() {
        // Pre-decrement, so a countdown of 1 connects on the first tick.
        if (--ticksLeft <= 0) module.connect(minecraft);
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        int y = panelY + 38;
        for (String line : reasonLines()) {
            Draw.textCentered(g, font, line, panelX + panelW / 2, y, 0xFF687084);
            y += 10;
        }

        y += 6;
        // Ceiling at 20 ticks per second: 21 ticks left shows 2, 20 shows 1, and 0 or below shows
        // 0.
        int seconds = (Math.max(0, ticksLeft) + 19) / 20;
        Draw.textCentered(g, font,
                Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(),
                panelX + panelW / 2, y, 0xFFE9ECF1);

        // progress bar filling toward the reconnect
        int bx = panelX + 20;
        int bw = panelW - 40;
        Draw.rect(g, bx, y + 14, bw, 4, 2, 0xFF262B36);
        // Elapsed fraction of the bar: 25 left of 100 fills 75%. The clamp covers ticksLeft going
        // negative or exceeding totalTicks.
        int fill = Mth.clamp(Math.round(bw * (1f - ticksLeft / (float) totalTicks)), 0, bw);
        if (fill > 0) Draw.rect(g, bx, y + 14, fill, 4, 2, Theme.accent());
    }

    @Override
    public void onClose() {
        module.cancel(minecraft);
    }
}
