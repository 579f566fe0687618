/*
 * Polled with the client, this watches for an unexpected disconnect from a remote server and
 * offers a countdown screen that reconnects to the remembered server, up to a set number of tries.
 * While the player is in a world, it records the server and clears per-screen state. After a
 * successful reconnect it also counts down before switching the clicker back on, if the clicker
 * was running. When a new disconnected screen appears, the reason is checked for ban, whitelist,
 * duplicate-login and kick markers; intentional disconnects and used-up attempts give up instead.
 * The countdown screen calls back into connect or cancel.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.module.session;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Reconnect;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.Unit;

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
 * Reconnects to the last server after an unintentional disconnect, with a
 * fixed delay and a limited number of attempts.
 */
public class AutoReconnectModule extends Module {

    /** Ticks to wait after joining before resuming a paused clicker (~3 s). */
    private static final int RESUME_DELAY = 60;

    /** Phrases that usually mean the player should not retry on their own. */
    private static final Pattern BAN = Pattern.compile(
            "\\bban(ned)?\\b|\\bblacklist|забан|заблокир|\\bbanni|\\bgebannt");
    /**
     * Only blocks a retry while after_kick is off.
     */
    private static final Pattern KICK = Pattern.compile(
            "\\bkick|кикнут|выгнан");

    /**
     * Seconds between tries, 3 to 300; multiplied by 20 into ticks when the countdown screen
     * opens.
     */
    public final IntSetting delay = add(new IntSetting("delay", 10, 3, 300,
            Unit.SECONDS));
    public final IntSetting attempts = add(new IntSetting("attempts", 5, 1,
            50, Unit.NONE));
    public final BoolSetting resume = add(new BoolSetting("resume", true));
    public final BoolSetting afterKick = add(new BoolSetting("after_kick",
            false));

    /**
     * Last remote server seen while in a world; reset never clears it, so later connects still use
     * it.
     */
    @Nullable
    private ServerData server;
    /** Whether the clicker was running before the disconnect. */
    private boolean wasActive;
    /** Whether the next disconnect is intentional. */
    private boolean expectDisconnect;
    /**
     * The disconnected screen already processed, so one screen instance triggers at most one
     * notification and one attempt; cleared once back in a world.
     */
    @Nullable
    private Screen handledScreen;
    /**
     * Tries in the current streak; zeroed on a successful rejoin or when giving up.
     */
    private int attempt;
    /** Countdown until the clicker is resumed after a reconnect, or -1. */
    private int resumeIn = -1;
    /**
     * True from opening the countdown screen until the player is back in a world or reset runs; it
     * mutes the disconnect notification for repeat failures.
     */
    private boolean reconnecting;

    public AutoReconnectModule() {
        super("auto_reconnect", Category.SESSION, true, false);
    }

    /**
     * Marks the upcoming disconnect as intentional, so no reconnect is
     * attempted for it.
     */
    public void expectDisconnect() {
        expectDisconnect = true;
    }

    public void watch(Minecraft minecraft) {
        Screen screen = Screens.current(minecraft);
        if (minecraft.player != null) {
            ServerData current = minecraft.getCurrentServer();
            // Singleplayer (integrated) sessions are not remembered, so a local world never
            // becomes the reconnect target.
            if (current != null && !minecraft.isLocalServer()) {
                server = current;
            }
            handledScreen = null;
            expectDisconnect = false;
            if (reconnecting) {
                reconnecting = false;
                attempt = 0;
                // Reads wasActive from the previous call, before it is overwritten below, so it
                // reflects the clicker state at the moment of the disconnect.
                resumeIn = wasActive && resume.get() ? RESUME_DELAY : -1;
                MultiClicker.get().notifications().reconnected(minecraft);
            }
            wasActive = MultiClicker.get().isActive();
            // Counts down only on calls with no screen open; with RESUME_DELAY 60 the clicker
            // turns on during the 60th such call.
            if (resumeIn > 0 && screen == null && --resumeIn == 0) {
                resumeIn = -1;
                MultiClicker.get().setActive(true, null);
            }
            return;
        }
        // Acts only on a disconnected screen not yet handled.
        if (!(screen instanceof DisconnectedScreen disconnected)
                || screen == handledScreen) {
            return;
        }
        handledScreen = screen;
        Component reason = Reconnect.reason(disconnected);
        // For example, with attempts set to 5, failures one to five each open the countdown, and
        // the sixth gives up.
        boolean retry = isEnabled() && server != null
                && !expectDisconnect && allowed(reason)
                && attempt < attempts.get();
        // Only the first disconnect of a streak is announced.
        if (!reconnecting) {
            MultiClicker.get().notifications().disconnected(minecraft,
                    reason, retry);
        }
        // The intentional flag covers exactly one disconnect.
        expectDisconnect = false;
        if (!retry) {
            reset();
            return;
        }
        attempt++;
        reconnecting = true;
        // Delay is passed in ticks, so 10 seconds becomes 200.
        Screens.open(minecraft, new ReconnectScreen(this, reason, attempt,
                attempts.get(), delay.get() * 20));
    }

    /** Retries immediately. */
    public void connect(Minecraft minecraft) {
        // With no remembered server there is nothing to join, so this falls back to cancel.
        if (server == null) {
            cancel(minecraft);
            return;
        }
        Reconnect.connect(minecraft, serverList(), server);
    }

    /** Gives up reconnecting and opens the server list. */
    public void cancel(Minecraft minecraft) {
        reset();
        Screens.open(minecraft, serverList());
    }

    private void reset() {
        reconnecting = false;
        attempt = 0;
        resumeIn = -1;
    }

    /** The multiplayer list the player should land back on. */
    private static Screen serverList() {
        return new JoinMultiplayerScreen(new TitleScreen());
    }

    private boolean allowed(Component reason) {
        // Non-translatable reasons give an empty key, so only the text patterns below can block
        // them.
        String key = reason.getContents()
                instanceof TranslatableContents translatable
                ? translatable.getKey() : "";
        if (key.contains("banned") || key.contains("duplicate_login")
                || key.contains("not_whitelisted")) {
            return false;
        }
        String text = reason.getString().toLowerCase(Locale.ROOT);
        if (BAN.matcher(text).find()) {
            return false;
        }
        // Kicks, found by key or text, block a retry unless after_kick is on.
        return afterKick.get() || !(key.contains("kicked")
                || KICK.matcher(text).find());
    }
}
