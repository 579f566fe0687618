// Stand-in for Minecraft's Gui (the in-game HUD): the chat and the overlay (action bar) line, drawn each
// frame with a crosshair.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();
    @Nullable
    private Component overlayMessage;
    private int overlayTime;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public ChatComponent getChat() {
        return chat;
    }

    /**
     * The animate flag is ignored here; the game uses it to cycle the line's colour.
     */
    public void setOverlayMessage(Component message, boolean animate) {
        overlayMessage = message;
        overlayTime = 60;
    }

    /** Host: the last overlay line set, shown for 60 ticks. */
    @Nullable
    public Component getOverlayMessage() {
        return overlayMessage;
    }

    public void tick() {
        if (overlayTime > 0) overlayTime--;
    }

    public void render(GuiGraphics graphics, DeltaTracker delta) {
        Font font = minecraft.font;
        int w = graphics.guiWidth(), h = graphics.guiHeight();
        graphics.fill(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, 0xFFFFFFFF);
        graphics.fill(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, 0xFFFFFFFF);
        if (overlayMessage != null && overlayTime > 0) {
            graphics.drawCenteredString(font, overlayMessage.getString(), w / 2, h - 68, 0xFFFFFFFF);
        }
        List<Component> lines = chat.getMessages();
        int y = h - 48;
        // Always the newest ten lines, never faded; the game's in-game chat fades lines after a
        // few seconds.
        for (int i = lines.size() - 1; i >= Math.max(0, lines.size() - 10); i--, y -= font.lineHeight) {
            Component line = lines.get(i);
            Integer color = line.getStyle().getColor();
            graphics.fill(2, y - 1, 322, y + font.lineHeight - 1, 0x80000000);
            graphics.drawString(font, line.getString(), 4, y, 0xFF000000 | (color == null ? 0xFFFFFF : color));
        }
    }
}
