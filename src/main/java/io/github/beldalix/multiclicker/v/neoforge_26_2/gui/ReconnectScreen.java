/*
 * Counts down in ticks after a disconnect, then asks the module to reconnect. While it waits, it
 * shows the wrapped reason, the seconds left, the attempt number and a progress bar. The panel
 * height follows the number of reason lines, and both buttons and closing route back into the
 * module.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.AutoReconnectModule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/** Reconnect countdown panel shown after a disconnect. */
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
        // totalTicks is at least 1, so the progress ratio never divides by zero; ticksLeft keeps
        // the raw value.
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

    private List<String> reasonLines() {
        // Before layout, width is 0, so wrapping falls back to the preferred width; after layout
        // it follows the narrower of screen and panel, never under 40.
        int wrapWidth = width > 0 ? Math.max(40, Math.min(width - 24, preferredWidth()) - 20) : preferredWidth() - 20;
        var lines = font.getSplitter().splitLines(reason.getString(), wrapWidth, Style.EMPTY).stream()
                .map(line -> line.getString()).toList();
        // At most four lines are kept, and preferredHeight reserves 10 pixels for each one.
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
        // Connects on the tick the counter reaches zero, and again on each later tick while this
        // screen stays open.
        if (--ticksLeft <= 0) module.connect(minecraft);
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        int y = panelY + 38;
        for (String line : reasonLines()) {
            Draw.textCentered(g, font, line, panelX + panelW / 2, y, -9932668);
            y += 10;
        }
        y += 6;
        // Rounds up to whole seconds at 20 ticks each: 21 ticks show 2, 20 show 1.
        int seconds = (Math.max(0, ticksLeft) + 19) / 20;
        Draw.textCentered(g, font, Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(), panelX + panelW / 2, y, -1446671);
        int barX = panelX + 20;
        int barW = panelW - 40;
        Draw.rect(g, barX, y + 14, barW, 4, 2, -14275786);
        // The bar fills as time passes: with 100 total and 25 left, three quarters of barW is
        // drawn.
        int filled = Mth.clamp(Math.round(barW * (1f - ticksLeft / (float) totalTicks)), 0, barW);
        if (filled > 0) Draw.rect(g, barX, y + 14, filled, 4, 2, Theme.accent());
    }

    @Override
    public void onClose() {
        // Closing goes through the module's cancel rather than opening a parent screen.
        module.cancel(minecraft);
    }
}
