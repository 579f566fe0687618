package io.github.beldalix.multiclicker.v.neoforge_26_2.module.session;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Reconnect;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Unit;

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
 * Reconnects instead of leaving the server.
 *
 * <p>It watches the disconnected screen, which carries the reason used to decide whether to retry.
 * When the disconnect was a ban, a whitelist rejection or a duplicate login, it does not retry. It
 * also remembers whether clicking was running and turns it back on once we are in the world again.
 */
public class AutoReconnectModule extends io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module {
    /** Ticks to wait after joining before switching clicking back on, leaving the world a moment to settle. */
    private static final int RESUME_DELAY = 60;

    /**
     * Disconnect reasons that mean the server banished us.
     *
     * <p>Reconnecting after one of these only earns another disconnect. The translation key is
     * checked as well, but this matches the plain text, for servers that disconnect with a
     * hard-coded message.
     */
    private static final Pattern BAN = Pattern.compile(
        "\\bban(ned)?\\b|\\bblacklist|забан|заблокир|\\bbanni|\\bgebannt");

    /** Disconnect reasons that read as a kick; reconnecting after these needs {@link #afterKick}. */
    private static final Pattern KICK = Pattern.compile("\\bkick|кикнут|выгнан");

    /** Seconds to wait before each reconnection attempt. */
    public final IntSetting delay = add(
        new IntSetting("delay", 10, 3, 300, Unit.SECONDS));

    /** How many times to retry before giving up, counted until a reconnect succeeds. */
    public final IntSetting attempts = add(
        new IntSetting("attempts", 5, 1, 50, Unit.NONE));

    /** Whether clicking comes back on after a reconnect if it was running before. */
    public final BoolSetting resume = add(
        new BoolSetting("resume", true));

    /** Reconnect after a kick too, not just a dropped connection. Bans are never reconnected after, kick or no kick. */
    public final BoolSetting afterKick = add(
        new BoolSetting("after_kick", false));

    /** The server we were last on. */
    @Nullable
    private ServerData server;

    /** Whether the clicker was running while we were last in the world, the thing being resumed. */
    private boolean wasActive;

    /** Whether we meant to leave, in which case we should not try to get back in. */
    private boolean expectDisconnect;

    /** The disconnect screen we have already seen, so we act on it once rather than every frame. */
    @Nullable
    private Screen handledScreen;

    /** Attempts made for this disconnect. */
    private int attempt;

    /** Ticks left before clicking comes back on, or -1 when there is nothing to resume. */
    private int resumeIn = -1;

    /** Whether a reconnect is in progress. */
    private boolean reconnecting;

    public AutoReconnectModule() {
        super("auto_reconnect", Category.SESSION, true, false);
    }

    /**
     * Called when we ask to leave the server ourselves, which must not be mistaken for an accident.
     */
    public void expectDisconnect() {
        expectDisconnect = true;
    }

    /**
     * Runs on every call. While in a world it records the server and the clicker state and counts
     * down the resume. Once out of a world, it acts on each new disconnected screen at most once.
     */
    public void watch(Minecraft mc) {
        Screen screen = Screens.current(mc);

        if (mc.player != null) {
            ServerData current = mc.getCurrentServer();
            // Only remote servers are remembered, so a singleplayer world never replaces the
            // server to return to.
            if (current != null && !mc.isLocalServer()) server = current;
            // Being back in a world means the next disconnected screen counts as new, even after
            // an intentional leave.
            handledScreen = null;
            expectDisconnect = false;

            // Reaching a world while reconnecting means the attempt worked, so the attempt count
            // starts over for the next disconnect.
            if (reconnecting) {
                reconnecting = false;
                attempt = 0;

                // Clicking comes back on after a delay, so the world can settle first.
                resumeIn = wasActive && resume.get() ? RESUME_DELAY : -1;
                MultiClicker.get().notifications().reconnected(mc);
            }

            // This must come after the resume is scheduled. wasActive still holds the state from
            // the last tick before the disconnect, and this line overwrites it.
            wasActive = MultiClicker.get().isActive();

            // The countdown only runs while no screen is open, so time spent in a menu does not
            // count toward the 60 ticks.
            if (resumeIn > 0 && screen == null && --resumeIn == 0) {
                resumeIn = -1;
                MultiClicker.get().setActive(true, null);
            }
            return;
        }

        // The check compares identity. A failed retry opens a fresh disconnected screen object,
        // which gets handled again.
        if (!(screen instanceof DisconnectedScreen disconnected) || screen == handledScreen) return;
        handledScreen = screen;

        Component reason = Reconnect.reason(disconnected);
        // With attempts at 5, retries 1 to 5 are made and the sixth disconnect in a row gives up.
        boolean retry = isEnabled()
            && server != null
            && !expectDisconnect
            && allowed(reason)
            && attempt < attempts.get();

        // Only the first disconnect is announced; failed retries stay quiet.
        if (!reconnecting) MultiClicker.get().notifications().disconnected(mc, reason, retry);
        // This is cleared whether or not we retry, so an intentional leave suppresses only the
        // disconnect that follows it.
        expectDisconnect = false;
        if (!retry) {
            reset();
            return;
        }

        attempt++;
        reconnecting = true;
        // The delay is converted from seconds to ticks at 20 per second: the default 10 seconds
        // becomes 200 ticks.
        Screens.open(mc, new ReconnectScreen(
            this, reason, attempt, attempts.get(), delay.get() * 20));
    }

    /** Called once the countdown runs out. */
    public void connect(Minecraft mc) {
        // With no server to return to, this behaves like the user cancelling.
        if (server == null) {
            cancel(mc);
            return;
        }
        Reconnect.connect(mc, serverList(), server);
    }

    /** Called when the user gives up waiting. */
    public void cancel(Minecraft mc) {
        reset();
        Screens.open(mc, serverList());
    }

    /** Forgets the attempt and the deferred resume. */
    private void reset() {
        reconnecting = false;
        attempt = 0;
        resumeIn = -1;
    }

    /** Where to go between attempts: the server list, which leads back to the server. */
    private static Screen serverList() {
        // A fresh title screen is the parent, so backing out of the list lands on the title
        // screen.
        return new JoinMultiplayerScreen(new TitleScreen());
    }

    // --- What deserves a retry ---

    /**
     * Whether this disconnect is worth reconnecting after.
     *
     * <p>Bans, whitelist rejections and duplicate logins never are, whether recognised by the
     * translation key or by the wording. Kicks are only when {@link #afterKick} is on.
     */
    private boolean allowed(Component reason) {
        // Matched by substring, so variants of these keys count too.
        String key = reason.getContents() instanceof TranslatableContents translatable ? translatable.getKey() : "";
        // A reason that is not translatable leaves the key empty, so only its wording is checked.
        if (key.contains("banned") || key.contains("duplicate_login") || key.contains("not_whitelisted")) {
            return false;
        }

        // Lower-casing uses Locale.ROOT so the match does not depend on the default locale; both
        // patterns are written in lower case.
        String text = reason.getString().toLowerCase(Locale.ROOT);
        // The ban check comes before the kick check, so a kick message that mentions a ban is
        // never retried, even with afterKick on.
        if (BAN.matcher(text).find()) {
            return false;
        }

        // With afterKick off, a kick is not retried.
        return afterKick.get() || (!key.contains("kicked") && !KICK.matcher(text).find());
    }

}
