/*
 * Checks auto reconnect on a test server with a 3 s delay and clicking off, where drop closes the
 * connection and ticks twice. A reset connection opens the ReconnectScreen, rejoins after the
 * countdown and then reactivates. A ban reason keeps the plain DisconnectedScreen even with
 * afterKick, a kick is retried only once afterKick is set, and Escape cancels to the server list
 * with no later rejoin.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.AutoReconnectModule;

import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Auto reconnect after a dropped connection, never after a ban, after a kick only when asked. */
class AutoReconnectTest extends ModTest {
    private AutoReconnectModule autoReconnect;

    @BeforeEach
    void onAServer() {
        autoReconnect = module(AutoReconnectModule.class);
        autoReconnect.delay.set(3);
        mod.clicker().setEnabled(false);
        mc.joinWorld(new ServerData("Test", "play.example.net", ServerData.Type.OTHER));
        tick(1);
    }

    /** The connection drops; two ticks later the world is left and the disconnect handled. */
    private void drop(String reason) {
        mc.getConnection().getConnection().disconnect(Component.literal(reason));
        tick(2);
    }

    @Test
    void aDroppedConnectionReconnectsAndResumesClicking() {
        toggle();
        drop("Connection reset");
        assertInstanceOf(ReconnectScreen.class, mc.screen);
        assertFalse(mod.isActive());

        // The 3 s countdown, then the connect screen joins on its first tick.
        tick(60);
        assertNotNull(mc.player);
        // Clicking resumes exactly 60 ticks after the rejoin: still off after 59 and on after the
        // 60th.
        tick(59);
        assertFalse(mod.isActive());
        tick(1);
        assertTrue(mod.isActive());
        assertTrue(chat().contains("MultiClicker: Reconnected"));
    }

    @Test
    void aBanIsNeverRetried() {
        autoReconnect.afterKick.set(true);
        // afterKick is on, yet the ban wording still leaves the plain DisconnectedScreen.
        drop("You are banned from this server");
        assertInstanceOf(DisconnectedScreen.class, mc.screen);
    }

    @Test
    void aKickIsRetriedOnlyWithAfterKick() {
        drop("Kicked by an operator");
        assertInstanceOf(DisconnectedScreen.class, mc.screen);

        autoReconnect.afterKick.set(true);
        mc.joinWorld(new ServerData("Test", "play.example.net", ServerData.Type.OTHER));
        tick(1);
        drop("Kicked by an operator");
        assertInstanceOf(ReconnectScreen.class, mc.screen);
        // Escape leaves the ReconnectScreen for the server list, as the cancel test shows, so no
        // countdown stays running.
        mc.keyboardHandler.tap(InputConstants.KEY_ESCAPE);
    }

    @Test
    void cancelGoesToTheServerList() {
        drop("Connection reset");
        mc.keyboardHandler.tap(InputConstants.KEY_ESCAPE);
        assertInstanceOf(JoinMultiplayerScreen.class, mc.screen);
        // 80 ticks is past the 60-tick countdown, so a rejoin would have replaced the server list
        // by now.
        tick(80);
        assertInstanceOf(JoinMultiplayerScreen.class, mc.screen);
    }
}
