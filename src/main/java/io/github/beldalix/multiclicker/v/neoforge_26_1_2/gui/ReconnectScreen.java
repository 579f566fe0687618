package io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.module.session.AutoReconnectModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;

/**
 * The reconnect countdown panel. It shows the disconnect reason, counts down to the next attempt
 * with the attempt number, and offers to reconnect now or cancel.
 */
public class ReconnectScreen extends PanelScreen {

    /** The most lines of a wrapped disconnect reason shown; further lines are dropped. */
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
        // totalTicks is at least 1 so the progress division is never by zero; ticksLeft keeps the
        // raw value, so 0 or less connects on the first tick.
        this.totalTicks = Math.max(1, ticks);
        this.ticksLeft = ticks;
    }

    @Override protected int preferredWidth() { return 300; }
    /**
     * 96 pixels of fixed layout plus 10 per reason line, so at most 136 pixels for four lines.
     */
    @Override protected int preferredHeight() { return 96 + reasonLines().size() * 10; }

    /**
     * The disconnect reason wrapped to the panel's text width and capped, so long messages fit;
     * the panel height follows from how many lines came back.
     */
    private List<String> reasonLines() {
        // The text width is the panel width minus 20, with the panel capped at the screen width
        // minus 24 and the text at least 40; before the screen has a width, 280 is used.
        int wrapWidth = width > 0 ? Math.max(40, Math.min(width - 24, preferredWidth()) - 20) : preferredWidth() - 20;
        List<String> lines = new ArrayList<>();
        for (FormattedText piece : font.getSplitter()
                .splitLines(reason.getString(), wrapWidth, Style.EMPTY)) {
            lines.add(piece.getString());
        }
        // Anything past four lines is dropped without an ellipsis.
        return lines.size() > MAX_REASON_LINES ? lines.subList(0, MAX_REASON_LINES) : lines;
    }

    @Override
    protected void init() {
        super.init();
        int y = panelY + panelH - 26;
        // Two equal buttons with 10-pixel margins and a 6-pixel gap between them.
        int w = (panelW - 20 - 6) / 2;
        button(Component.translatable("multiclicker.reconnect.now"), FlatButton.Style.PRIMARY,
                () -> module.connect(minecraft)).bounds(panelX + 10, y, w, 18);
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(panelX + panelW - 10 - w, y, w, 18);
    }

    @Override
    public void tick() {
        // Every tick at or below zero calls connect, not only the first one.
        if (--ticksLeft <= 0) module.connect(minecraft);
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        int y = panelY + 38;
        // The disconnect reason.
        for (String line : reasonLines()) {
            Draw.textCentered(g, font, line, panelX + panelW / 2, y, 0xFF687084);
            y += 10;
        }
        y += 6;

        // Rounds up to whole seconds at 20 ticks per second: 21 ticks show 2, 20 show 1 and 0 show
        // 0.
        int seconds = (Math.max(0, ticksLeft) + 19) / 20;
        Draw.textCentered(g, font,
                Component.translatable("multiclicker.reconnect.countdown", seconds, attempt, attempts).getString(),
                panelX + panelW / 2, y, 0xFFE9ECF1);

        // Progress bar towards the next attempt.
        int bx = panelX + 20, bw = panelW - 40;
        Draw.rect(g, bx, y + 14, bw, 4, 2, 0xFF262B36);
        // The fill grows as ticks run out; for example, 100 of 200 ticks left on a 260-pixel bar
        // fills 130. The clamp keeps the fill within 0 to bw.
        int filled = Mth.clamp(Math.round(bw * (1f - ticksLeft / (float) totalTicks)), 0, bw);
        if (filled > 0) Draw.rect(g, bx, y + 14, filled, 4, 2, Theme.accent());
    }

    @Override
    public void onClose() {
        // Cancel and closing both go through the module's cancel instead of opening a screen here.
        module.cancel(minecraft);
    }
}
