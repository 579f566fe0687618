// Stand-in for Minecraft's DisconnectedScreen: why the connection ended; closing returns to the parent.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/**
 * Unlike Minecraft's, it adds no back button, so only Esc, through the base onClose, returns to
 * the parent.
 */
public class DisconnectedScreen extends Screen {
    private final Screen parent;
    private final DisconnectionDetails details;

    public DisconnectedScreen(Screen parent, Component title, DisconnectionDetails details) {
        super(title);
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int y = height / 3;
        graphics.drawCenteredString(font, title.getString(), width / 2, y, 0xFFAAAAAA);
        for (FormattedText line : font.getSplitter().splitLines(details.reason().getString(), width - 50, Style.EMPTY)) {
            y += font.lineHeight;
            graphics.drawCenteredString(font, line.getString(), width / 2, y + 11, 0xFFFFFFFF);
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
