package io.github.beldalix.multiclicker.v.fabric_26_1_2.module.session;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Reconnect;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.Unit;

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

/** Reconnects to the last server you were in after a disconnect. Bans, duplicate logins and
 *  whitelist refusals are never retried, kicks only when enabled. A countdown screen is shown
 *  before each attempt and can be cancelled; after a successful reconnect the clicker can be
 *  reactivated if it was running. */
public class AutoReconnectModule extends Module {
    /** Ticks in game after a reconnect before the clicker is reactivated. */
    private static final int RESUME_DELAY = 60;

    // Reason texts that mean a ban, in several languages; no retry after these.
    private static final Pattern BAN = Pattern.compile("\\bban(ned)?\\b|\\bblacklist|заба"
            + "н|заблокир|\\bbanni|\\bgebannt");
    /** Reason texts that mean a kick; retried only with {@link #afterKick}. */
    private static final Pattern KICK = Pattern.compile("\\bkick|кикнут|выгнан");

    /**
     * Seconds, from 3 to 300. The countdown converts it to ticks at 20 per second, so the default
     * of 10 gives 200 ticks.
     */
    public final IntSetting delay = add(new IntSetting("delay", 10, 3, 300, Unit.SECONDS));
    public final IntSetting attempts = add(new IntSetting("attempts", 5, 1, 50, Unit.NONE));
    /** After a successful reconnect, reactivate the clicker if it was active before the disconnect. */
    public final BoolSetting resume = add(new BoolSetting("resume", true));
    /** By default a kick is final. Enable to retry after kicks too. */
    public final BoolSetting afterKick = add(new BoolSetting("after_kick", false));

    /**
     * The last remote server seen while in game. Local worlds never overwrite it, and reset()
     * keeps it, so a later disconnect can still be retried.
     */
    @Nullable private ServerData server;
    private boolean wasActive;
    private boolean expectDisconnect;
    /**
     * The disconnect screen already acted on. It is compared by reference, so the same screen
     * instance triggers at most one decision.
     */
    @Nullable private Screen handledScreen;

    private int attempt;
    /** Ticks left until the clicker is reactivated, or -1. Counted down in {@link #watch} while in game
     *  with no screen open. */
    private int resumeIn = -1;
    /**
     * True from the moment a countdown opens until the player is back in game. Failed attempts in
     * between keep it set.
     */
    private boolean reconnecting;

    public AutoReconnectModule() {
        super("auto_reconnect", Category.SESSION, true, false);
    }

    /** Marks the next disconnect as intended, so it is not retried. */
    public void expectDisconnect() {
        expectDisconnect = true;
    }

    /**
     * While in game, this tracks the server and the clicker state and counts down the resume. Out
     * of game, it reacts once to each new disconnect screen.
     */
    public void watch(Minecraft mc) {
        Screen screen = Screens.current(mc);

        if (mc.player != null) {
            ServerData current = mc.getCurrentServer();
            if (current != null && !mc.isLocalServer()) server = current;
            // A fresh server connection - the previous disconnect screen, if it is ever shown
            // again, is history and must not be reacted to a second time.
            handledScreen = null;
            expectDisconnect = false;

            if (reconnecting) {
                reconnecting = false;
                attempt = 0;
                // Reactivate later only if the clicker was running before the disconnect.
                resumeIn = wasActive && resume.get() ? RESUME_DELAY : -1;
                MultiClicker.get().notifications().reconnected(mc);
            }
            // Sampled on every in-game call, so at a disconnect it holds the clicker state from
            // the last in-game call.
            wasActive = MultiClicker.get().isActive();
            // Counted only while no screen is open.
            if (resumeIn > 0 && screen == null && --resumeIn == 0) {
                resumeIn = -1;
                MultiClicker.get().setActive(true, null);
            }
            return;
        }

        // A reference check, so the same disconnect screen is never handled twice.
        if (screen instanceof DisconnectedScreen disc && screen != handledScreen) {
            handledScreen = screen;
            Component reason = Reconnect.reason(disc);

            // With attempts = 5, attempts 1 to 5 open a countdown. The sixth failed disconnect
            // gives up and resets the count.
            boolean retry = isEnabled()
                    && server != null
                    && !expectDisconnect
                    && allowed(reason)
                    && attempt < attempts.get();

            // Only the first disconnect of a reconnect run is reported; failed attempts stay quiet.
            if (!reconnecting) MultiClicker.get().notifications().disconnected(mc, reason, retry);
            // Cleared even when retrying, so an expected disconnect suppresses only one retry.
            expectDisconnect = false;
            if (!retry) {
                reset();
                return;
            }

            attempt++;
            reconnecting = true;
            // The last argument is in ticks: the delay in seconds times 20.
            Screens.open(mc, new ReconnectScreen(this, reason, attempt, attempts.get(), delay.get() * 20));
        }
    }

    /** Connects to the remembered server, or gives up if there is none. */
    public void connect(Minecraft mc) {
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

    /** Is this disconnect something worth reconnecting from at all? */
    private boolean allowed(Component reason) {
        // Never reconnect from a ban, a duplicate login or a whitelist refusal: first by the
        // translation key, then by the reason text for servers with their own messages.
        String key = reason.getContents() instanceof TranslatableContents tr ? tr.getKey() : "";
        if (key.contains("banned") || key.contains("duplicate_login") || key.contains("not_whitelisted")) return false;

        String text = reason.getString().toLowerCase(Locale.ROOT);
        if (BAN.matcher(text).find()) return false;
        // A kick is recognised either by its translation key or by its text.
        return afterKick.get() || (!key.contains("kicked") && !KICK.matcher(text).find());
    }
}
