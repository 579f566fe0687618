package io.github.beldalix.multiclicker.v.neoforge_26_3.module.session;

import io.github.beldalix.multiclicker.v.neoforge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Reconnect;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.ReconnectScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.Unit;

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
 * Reconnects to the last server after a disconnect, with a retry counter and a
 * countdown screen, and can switch the clicker back on once back in the world.
 */
public class AutoReconnectModule extends Module {

    /** Ticks to wait after the screens close before resuming, so the world is loaded. */
    private static final int RESUME_DELAY = 60;

    /** Disconnect reasons that mean a ban, where retrying is pointless. */
    private static final Pattern BAN = Pattern.compile(
            "\\bban(ned)?\\b|\\bblacklist|забан|заблокир|\\bbanni|\\bgebannt");
    /**
     * Kick reasons, matched against the lowercased text. They stop retries unless after_kick is
     * on.
     */
    private static final Pattern KICK = Pattern.compile("\\bkick|кикнут|выгнан");

    public final IntSetting delay = add(new IntSetting("delay", 10, 3, 300, Unit.SECONDS));
    public final IntSetting attempts = add(new IntSetting("attempts", 5, 1, 50, Unit.NONE));
    public final BoolSetting resume = add(new BoolSetting("resume", true));
    public final BoolSetting afterKick = add(new BoolSetting("after_kick", false));

    /**
     * The last remote server joined. Local worlds never overwrite it, so a singleplayer session
     * keeps the server from before.
     */
    private @Nullable ServerData server;

    /** Was the clicker running when the connection dropped, so it can be switched back on. */
    private boolean wasActive;
    /** Set right before a disconnect the player asked for, to leave the screen alone. */
    private boolean expectDisconnect;
    /**
     * The disconnect screen already processed. It is cleared while in a world, so the next
     * disconnect screen is handled again.
     */
    private @Nullable Screen handledScreen;

    /**
     * Retries used since the last successful join or give-up.
     */
    private int attempt;
    /** Ticks until activation is restored; -1 when nothing is pending. */
    private int resumeIn = -1;
    /**
     * True from opening the countdown until the player is back in a world. While set, a failed
     * retry does not notify again.
     */
    private boolean reconnecting;

    public AutoReconnectModule() {
        super("auto_reconnect", Category.SESSION, true, false);
    }

    /** Called just before the player deliberately leaves, so it is not treated as a loss. */
    public void expectDisconnect() {
        this.expectDisconnect = true;
    }

    /** Remembers the server while in a world and handles a disconnect screen once out of it. */
    public void watch(Minecraft client) {
        Screen screen = Screens.current(client);

        if (client.player != null) {
            ServerData current = client.getCurrentServer();
            if (current != null && !client.isLocalServer()) {
                this.server = current;
            }
            this.handledScreen = null;
            this.expectDisconnect = false;

            if (this.reconnecting) {
                this.reconnecting = false;
                this.attempt = 0;
                // wasActive is read before it is refreshed below, so it still holds the state from
                // the last in-world tick before the drop.
                this.resumeIn = this.wasActive && this.resume.get() ? RESUME_DELAY : -1;
                MultiClicker.get().notifications().reconnected(client);
            }

            this.wasActive = MultiClicker.get().isActive();
            // The countdown only runs while no screen is open. From 60, activation happens on the
            // 60th screenless tick.
            if (this.resumeIn > 0 && screen == null && --this.resumeIn == 0) {
                this.resumeIn = -1;
                MultiClicker.get().setActive(true, null);
            }
            return;
        }

        // Not in a world: each disconnect screen is handled only once.
        if (!(screen instanceof DisconnectedScreen disconnected) || screen == this.handledScreen) {
            return;
        }
        this.handledScreen = screen;

        Component reason = Reconnect.reason(disconnected);
        // With attempts at 5, disconnects one to five retry and the sixth gives up.
        boolean retry = isEnabled() && this.server != null && !this.expectDisconnect
                && allowed(reason) && this.attempt < this.attempts.get();

        // Only the first disconnect notifies; a failed retry lands on a new disconnect screen
        // while still reconnecting.
        if (!this.reconnecting) {
            MultiClicker.get().notifications().disconnected(client, reason, retry);
        }
        // Cleared whether or not a retry follows, so one call covers only one disconnect.
        this.expectDisconnect = false;

        if (!retry) {
            reset();
            return;
        }

        this.attempt++;
        this.reconnecting = true;
        // The delay is in seconds and the screen counts ticks: 10 s gives 200 ticks.
        Screens.open(client, new ReconnectScreen(this, reason, this.attempt,
                this.attempts.get(), this.delay.get() * 20));
    }

    /** Connects again, as if the server were picked again from the list. */
    public void connect(Minecraft client) {
        if (this.server == null) {
            cancel(client);
            return;
        }
        Reconnect.connect(client, serverList(), this.server);
    }

    /** Gives up on the reconnection and leaves the player at the server list. */
    public void cancel(Minecraft client) {
        reset();
        Screens.open(client, serverList());
    }

    private void reset() {
        this.reconnecting = false;
        this.attempt = 0;
        this.resumeIn = -1;
    }

    private static Screen serverList() {
        // The title screen is the parent, so leaving the server list goes to the title screen.
        return new JoinMultiplayerScreen(new TitleScreen());
    }

    private boolean allowed(Component reason) {
        // Contents that are not translatable give an empty key, which matches none of the checks.
        String key = reason.getContents() instanceof TranslatableContents translatable
                ? translatable.getKey() : "";
        // Untranslatable ones have no key, so the text decides.
        if (key.contains("banned") || key.contains("duplicate_login")
                || key.contains("not_whitelisted")) {
            return false;
        }
        String text = reason.getString().toLowerCase(Locale.ROOT);
        if (BAN.matcher(text).find()) {
            return false;
        }
        // Bans are refused above whatever after_kick says; only kicks depend on it.
        return this.afterKick.get()
                || (!key.contains("kicked") && !KICK.matcher(text).find());
    }
}
