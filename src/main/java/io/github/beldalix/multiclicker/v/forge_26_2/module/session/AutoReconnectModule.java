/*
 * Each tick, watch remembers the remote server while in a world and reacts once to each new
 * disconnected screen. It either opens a ReconnectScreen carrying the attempt count and delay, or
 * gives up and resets. That screen then calls connect or cancel. The attempt counter survives
 * consecutive failed rejoins and is cleared on a successful rejoin, a refusal or a cancel. Calling
 * expectDisconnect before leaving on purpose skips exactly one retry.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.module.session;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Reconnect;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.forge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.Unit;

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

/**
 * Watches for unintended {@link DisconnectedScreen}s and reconnects to the same server on a delay,
 * optionally resuming clicking after a successful rejoin.
 */
public class AutoReconnectModule extends io.github.beldalix.multiclicker.v.forge_26_2.module.Module {
    /** Ticks to wait after rejoining before auto-resuming. */
    private static final int RESUME_DELAY = 60;
    /**
     * Matched against the lowercased reason text. A match always refuses a retry, even when
     * after_kick is on.
     */
    private static final Pattern BAN = Pattern.compile(
            "\\bban(ned)?\\b|\\bblacklist|забан|заблокир|\\bbanni|\\bgebannt");
    /**
     * Only consulted when after_kick is off.
     */
    private static final Pattern KICK = Pattern.compile("\\bkick|кикнут|выгнан");

    public final IntSetting delay = add(new IntSetting("delay", 10, 3, 300, Unit.SECONDS));
    public final IntSetting attempts = add(new IntSetting("attempts", 5, 1, 50, Unit.NONE));
    public final BoolSetting resume = add(new BoolSetting("resume", true));
    public final BoolSetting afterKick = add(new BoolSetting("after_kick", false));

    private @Nullable ServerData server;
    private boolean wasActive;
    private boolean expectDisconnect;
    /**
     * Identity of the disconnected screen already processed, so the same screen is not handled
     * again on later ticks.
     */
    private @Nullable Screen handledScreen;
    private int attempt;
    /**
     * Ticks left before auto-resume. -1 means no resume is pending.
     */
    private int resumeIn = -1;
    private boolean reconnecting;

    public AutoReconnectModule() {
        super("auto_reconnect", Category.SESSION, true, false);
    }

    /** Suppress auto-reconnect for the next disconnect. */
    public void expectDisconnect() {
        expectDisconnect = true;
    }

    /**
     * Polled every tick. Sees the screen transitions that drive the reconnect state machine.
     */
    public void watch(Minecraft mc) {
        Screen screen = Screens.current(mc);

        if (mc.player != null) {
            // In a world: remember the server and resume automatically after a rejoin.
            ServerData current = mc.getCurrentServer();

            // Singleplayer and other local worlds are never remembered, so they are never
            // reconnected to.
            if (current != null && !mc.isLocalServer()) {
                this.server = current;
            }

            handledScreen = null;
            expectDisconnect = false;

            if (reconnecting) {
                reconnecting = false;
                attempt = 0;
                // wasActive still holds the value from the last in-world tick before the
                // disconnect, because it is only overwritten below. This is why it must be read
                // before that update.
                this.resumeIn = wasActive && resume.get() ? RESUME_DELAY : -1;

                MultiClicker.get().notifications().reconnected(mc);
            }

            wasActive = MultiClicker.get().isActive();

            // The countdown only runs while no screen is open. With a pending 60, it needs 60
            // screen-free ticks before clicking resumes.
            if (resumeIn > 0 && screen == null && --resumeIn == 0) {
                resumeIn = -1;
                MultiClicker.get().setActive(true, null);
            }
        } else if (screen instanceof DisconnectedScreen disconnected && screen != handledScreen) {
            handledScreen = screen;

            Component reason = Reconnect.reason(disconnected);
            // With 5 attempts, disconnects are retried while attempt is 0 to 4. The sixth
            // consecutive disconnect, seen with attempt at 5, stops retrying.
            boolean retry = isEnabled() && server != null && !expectDisconnect
                    && allowed(reason) && attempt < attempts.get();

            // Stay silent while a retry loop runs; the first disconnect still notifies.
            if (!reconnecting) {
                MultiClicker.get().notifications().disconnected(mc, reason, retry);
            }

            // The suppression is consumed here, so it covers only this one disconnect.
            expectDisconnect = false;

            if (!retry) {
                reset();
                return;
            }

            attempt++;
            reconnecting = true;

            // The delay setting is in seconds and the screen counts ticks, so the default 10 s
            // becomes 200 ticks.
            Screens.open(mc, new ReconnectScreen(this, reason, attempt, attempts.get(),
                    delay.get() * 20));
        }
    }

    /** Reconnect immediately to the remembered server. */
    public void connect(Minecraft mc) {
        if (server == null) {
            // With no remembered remote server there is nothing to rejoin, so this falls back to
            // the server list.
            cancel(mc);
            return;
        }

        Reconnect.connect(mc, serverList(), server);
    }

    /** Abort the retry loop and open the server list. */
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
        // A fresh title screen is the parent, so leaving the server list returns to the title
        // screen.
        return new JoinMultiplayerScreen(new TitleScreen());
    }

    /** Whether this disconnect reason is one we're willing to reconnect through. */
    private boolean allowed(Component reason) {
        // Reasons that are not translatable are judged by their text alone.
        String key = reason.getContents() instanceof TranslatableContents translatable ? translatable.getKey() : "";

        // Disconnects that a retry can't fix.
        if (key.contains("banned") || key.contains("duplicate_login")
                || key.contains("not_whitelisted")) {
            return false;
        }

        String text = reason.getString().toLowerCase(Locale.ROOT);

        if (BAN.matcher(text).find()) return false;

        // Bans were already rejected above, so after_kick only lets kicks through.
        return afterKick.get() || (!key.contains("kicked") && !KICK.matcher(text).find());
    }
}
