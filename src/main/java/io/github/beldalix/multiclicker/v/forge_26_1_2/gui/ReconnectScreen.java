/*
 * Counts a reconnect delay down in ticks, then asks AutoReconnectModule to connect, while drawing
 * the disconnect reason, a seconds countdown with the attempt numbers, and a progress bar. tick()
 * must be driven once per client tick for anything to advance. The "now" button and the finished
 * countdown both end in module.connect, and the cancel button and every onClose go to
 * module.cancel.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.gui;

import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.session.AutoReconnectModule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/**
 * Shown while {@link AutoReconnectModule} waits between attempts after a disconnect. One button
 * reconnects right away, the other gives back control without reconnecting, and a bar fills up
 * towards the next attempt.
 */
public class ReconnectScreen extends PanelScreen {

    /**
     * Caps reasonLines, so the panel height tops out at 96 + 4 * 10 = 136 pixels.
     */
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
        // Kept at least 1 because it divides the bar fraction, while ticksLeft keeps the raw
        // value, so a delay of 0 fires on the first tick.
        this.totalTicks = Math.max(1, ticks);
        this.ticksLeft = ticks;
    }

    @Override
    protected int preferredWidth() {
        return 300;
    }

    @Override
    protected int preferredHeight() {
        return 96 + reasonLines().size() * 10;
    }

    /** The disconnect reason wrapped to the panel, capped so a huge kick message can't run the
     * panel off the screen. */
    private List<String> reasonLines() {
        // Before layout (width 0) the wrap assumes the full 280-pixel inner width. After layout it
        // follows the panel as narrowed to the screen, e.g. a 200-pixel screen gives min(176, 300)
        // - 20 = 156, and it is never under 40.
        int wrapWidth = width > 0 ? Math.max(40, Math.min(width - 24, preferredWidth()) - 20) : preferredWidth() - 20;
        List<String> lines = font.getSplitter().splitLines(reason.getString(), wrapWidth, Style.EMPTY).stream()
                .map(line -> line.getString()).toList();
        return lines.size() > MAX_REASON_LINES ? lines.subList(0, MAX_REASON_LINES) : lines;
    }

    @Override
    protected void init() {
        super.init();

        int inner = panelW - 20;
        // Two equal buttons with a 6-pixel gap: at panelW 300, inner is 280 and each button is 137
        // wide, with the right one starting at panelX + 153.
        int buttonWidth = (inner - 6) / 2;
        int y = panelY + panelH - 26;

        button(Component.translatable("multiclicker.reconnect.now"), FlatButton.Style.PRIMARY,
                () -> module.connect(this.minecraft)).bounds(panelX + 10, y, buttonWidth, 18);
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL,
                this::onClose).bounds(panelX + panelW - 10 - buttonWidth, y, buttonWidth, 18);
    }

    public void tick() {
        // Pre-decrement, so a delay of N ticks connects on the Nth call.
        if (--ticksLeft <= 0) {
            module.connect(this.minecraft);
        }
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        int y = panelY + 38;
        for (String line : reasonLines()) {
            Draw.textCentered(g, this.font, line, panelX + panelW / 2, y, -9932668);
            y += 10;
        }

        y += 6;
        // Ticks to whole seconds, rounded up.
        int seconds = (Math.max(0, ticksLeft) + 19) / 20;
        // For example, ticksLeft 21 shows 2, ticksLeft 20 shows 1, and 0 or below shows 0.
        Draw.textCentered(
                g,
                this.font,
                Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(),
                panelX + panelW / 2, y, -1446671);

        // The countdown made physical: a bar that fills as the attempt approaches.
        int barX = panelX + 20;
        int barW = panelW - 40;
        Draw.rect(g, barX, y + 14, barW, 4, 2, -14275786);
        // Fraction elapsed, e.g. totalTicks 100, ticksLeft 25 and barW 260 give round(260 * 0.75)
        // = 195 filled. The clamp keeps a negative ticksLeft from overshooting the track.
        int filled = Mth.clamp(Math.round(barW * (1f - (float) ticksLeft / totalTicks)), 0, barW);
        if (filled > 0) {
            Draw.rect(g, barX, y + 14, filled, 4, 2, Theme.accent());
        }
    }

    @Override
    public void onClose() {
        // The superclass close is not called, so Cancel and every other close path hand control to
        // module.cancel.
        module.cancel(this.minecraft);
    }
}
