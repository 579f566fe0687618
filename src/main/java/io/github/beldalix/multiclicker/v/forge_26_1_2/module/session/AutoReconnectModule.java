/*
 * Watches every tick for the client dropping off a remote server and, when the disconnect reason
 * allows it, opens a countdown screen to rejoin the last server it remembered. While the player is
 * in a world, watch records the current non-local server and clears the handled-screen and
 * deliberate-disconnect state. After a successful rejoin it schedules farming to resume if farming
 * was active before. When a new DisconnectedScreen appears, it checks the enabled state, a known
 * server, the reason filter and the attempt limit. It then either clears the retry chain or counts
 * an attempt and opens ReconnectScreen.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.module.session;

import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Reconnect;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.Unit;

import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.jetbrains.annotations.Nullable;

public class AutoReconnectModule extends io.github.beldalix.multiclicker.v.forge_26_1_2.module.Module {
    /** Ticks to wait after rejoining before resuming farming. */
    private static final int RESUME_DELAY = 60;

    /**
     * Both patterns are searched with find in the reason text after it is lowercased, so a match
     * anywhere in the message counts; the non-English alternatives are lowercase for the same
     * reason.
     */
    private static final Pattern BAN = Pattern.compile("\\bban(ned)?\\b|\\bblacklist|" +
            "забан|заблокир|\\bbanni|\\bgebannt");
    private static final Pattern KICK = Pattern.compile("\\bkick|кикнут|выгнан");

    public final IntSetting delay = add(new IntSetting("delay", 10, 3, 300, Unit.SECONDS));
    /** Give up after this many consecutive failed attempts. */
    public final IntSetting attempts = add(new IntSetting("attempts", 5, 1, 50, Unit.NONE));
    public final BoolSetting resume = add(new BoolSetting("resume", true));
    /** Also rejoin after being kicked. */
    public final BoolSetting afterKick = add(new BoolSetting("after_kick", false));

    /**
     * Last remote server seen in a world; it survives the disconnect so a retry has a target, and
     * local worlds never overwrite it.
     */
    private @Nullable ServerData server;
    /**
     * Rewritten on every in-world tick, so after a drop it holds whether farming was active just
     * before the disconnect.
     */
    private boolean wasActive;
    private boolean expectDisconnect;
    /**
     * The DisconnectedScreen already processed; the same instance stays open across ticks, and
     * this keeps it from being counted again.
     */
    private @Nullable Screen handledScreen;

    private int attempt;
    /**
     * Ticks left before farming resumes; -1 means nothing is pending.
     */
    private int resumeIn = -1;
    private boolean reconnecting;

    public AutoReconnectModule() {
        super("auto_reconnect", Category.SESSION, true, false);
    }

    /** Mark the next disconnect as deliberate so it is not retried. */
    public void expectDisconnect() {
        expectDisconnect = true;
    }

    /** Called every tick; reacts to disconnects and counts down a pending resume. */
    public void watch(Minecraft mc) {
        Screen screen = Screens.current(mc);

        if (mc.player != null) {
            ServerData current = mc.getCurrentServer();
            if (current != null && !mc.isLocalServer()) {
                server = current;
            }
            handledScreen = null;
            // In the world again: forget any expected disconnect.
            expectDisconnect = false;

            if (reconnecting) {
                reconnecting = false;
                attempt = 0;
                // With resume on and farming active before the drop, this sets a 60-tick wait.
                resumeIn = wasActive && resume.get() ? RESUME_DELAY : -1;
                MultiClicker.get().notifications().reconnected(mc);
            }
            wasActive = MultiClicker.get().isActive();

            // The countdown only advances while no screen is open, so a menu pauses it; from 60 it
            // reaches 0 and activates on the 60th screen-free tick.
            if (resumeIn > 0 && screen == null && --resumeIn == 0) {
                resumeIn = -1;
                MultiClicker.get().setActive(true, null);
            }
            return;
        }

        if (!(screen instanceof DisconnectedScreen) || screen == handledScreen) {
            return;
        }

        handledScreen = screen;
        Component reason = Reconnect.reason((DisconnectedScreen) screen);

        // With attempts at 5, attempt values 0 to 4 pass, so a chain opens at most five reconnect
        // screens before giving up.
        boolean retry = isEnabled() && server != null && !expectDisconnect
                && allowed(reason) && attempt < attempts.get();

        if (!reconnecting) {
            // Only the first disconnect of a retry chain is announced.
            MultiClicker.get().notifications().disconnected(mc, reason, retry);
        }

        // Cleared here so a deliberate disconnect suppresses only this one disconnect.
        expectDisconnect = false;

        if (!retry) {
            // Clearing the chain lets the next disconnect start counting from zero and be
            // announced again.
            reset();
            return;
        }

        // Incremented before the screen opens, so the screen receives a 1-based attempt number.
        attempt++;
        reconnecting = true;
        // The delay is in seconds; the screen counts ticks.
        Screens.open(mc, new ReconnectScreen(this, reason,
                attempt, attempts.get(), delay.get() * 20));
    }

    public void connect(Minecraft mc) {
        // With no remembered server there is nothing to join, so this falls back to the server
        // list.
        if (server == null) {
            cancel(mc);
            return;
        }
        Reconnect.connect(mc, serverList(), server);
    }

    public void cancel(Minecraft mc) {
        reset();
        Screens.open(mc, serverList());
    }

    private void reset() {
        reconnecting = false;
        attempt = 0;
        resumeIn = -1;
    }

    private static Screen serverList() {
        return new JoinMultiplayerScreen(new TitleScreen());
    }

    private boolean allowed(Component reason) {
        // Only translatable reasons carry a key; literal reasons fall through to the text checks
        // alone.
        String key = reason.getContents() instanceof TranslatableContents t ? t.getKey() : "";

        // These keys block a retry even when after_kick is on.
        if (key.contains("banned") || key.contains("duplicate_login")
                || key.contains("not_whitelisted")) {
            return false;
        }

        String text = reason.getString().toLowerCase(Locale.ROOT);
        if (BAN.matcher(text).find()) {
            return false;
        }
        // Bans are already rejected above, so after_kick only re-allows kicks, whether they are
        // found by key or by text.
        return afterKick.get() || (!key.contains("kicked") && !KICK.matcher(text).find());
    }
}
