// Stand-in for Minecraft's ConnectScreen: "Connecting..." until its next tick, which joins the server
// (or, when the host set Minecraft.connectFailure, opens a DisconnectedScreen with that reason).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class ConnectScreen extends Screen {
    private final Screen parent;
    private final ServerData server;

    private ConnectScreen(Screen parent, ServerData server) {
        super(Component.translatable("connect.connecting"));
        this.parent = parent;
        this.server = server;
    }

    /**
     * The address, quickPlay flag and transfer state are ignored here; Minecraft's version
     * resolves the address and opens a network connection on a background thread.
     */
    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData server,
            boolean quickPlay, @Nullable TransferState transferState) {
        minecraft.setScreen(new ConnectScreen(parent, server));
    }

    @Override
    public void tick() {
        Component failure = minecraft.connectFailure;
        if (failure == null) {
            minecraft.joinWorld(server);
        } else {
            minecraft.setScreen(new DisconnectedScreen(parent, Component.translatable("connect.failed"),
                    new DisconnectionDetails(failure)));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title.getString(), width / 2, height / 2 - 20, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
