package io.github.beldalix.multiclicker.v.neoforge_26_2;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.config.Config;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.ConfigScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.clicker.ClickerModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.AutoReconnectModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.GoalsModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival.AutoEatModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival.AutoPotionModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival.AutoRespawnModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.HudModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.KeySetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.StatsTracker;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.slf4j.LoggerFactory;

/**
 * The mod: its key mappings, modules, stats session and config, driven by the loader's client
 * events. Clicking is on while the mod is active; the toggle key switches it.
 */
public final class MultiClicker {
    /**
     * Set by init; get() returns null before init has run.
     */
    private static MultiClicker instance;

    public final KeyMapping toggleKey = Keys.keyMapping("key.multiclicker.toggle", InputConstants.KEY_R);
    public final KeyMapping menuKey = Keys.keyMapping("key.multiclicker.menu", InputConstants.KEY_M);

    private final ClickerModule clicker = new ClickerModule();
    private final AutoPotionModule autoPotion = new AutoPotionModule();
    private final AutoEatModule autoEat = new AutoEatModule();
    private final HudModule hud = new HudModule();
    private final NotificationsModule notifications = new NotificationsModule();
    /** In display order, which is also the order they tick in. */
    private final List<Module> modules = List.of(clicker, new GoalsModule(), new AutoReconnectModule(),
            autoPotion, autoEat, new AutoRespawnModule(), hud, notifications);
    private final StatsTracker stats = new StatsTracker();
    private final Config config;
    /** Whether each key setting or profile key was down on the last tick. */
    private final Map<Object, Boolean> held = new HashMap<>();
    private boolean active;

    private MultiClicker(Path configDir) {
        config = new Config(configDir.resolve("multiclicker.json"));
    }

    /** Creates the mod and reads its config; before the loader's listeners, which use it. */
    public static MultiClicker init(Path configDir, String version) {
        // Replaces any earlier instance. The config is loaded after the constructor, because load
        // needs the module list.
        instance = new MultiClicker(configDir);
        instance.config.load(instance.modules);
        LoggerFactory.getLogger("MultiClicker").info("MultiClicker {} started", version);
        return instance;
    }

    public static MultiClicker get() {
        return instance;
    }

    /** At the start of each client tick: keys, then every module's watch, then the running ones. */
    public void onClientTick(Minecraft mc) {
        // Keys are read only while in a world. Without a player, no toggle, menu, channel or
        // profile key counts.
        if (mc.player != null) keys(mc);
        for (Module module : modules) module.watch(mc);
        // Sync runs after every watch, so update sees this tick's state. It stops every module
        // while there is no player.
        sync(mc);
        // Counted in ticks, and only while a player exists.
        if (mc.player != null) stats.add(Stat.ACTIVE_TIME, 1);
        // A tick may stop the mod, which stops the modules after it too.
        for (Module module : modules) {
            if (module.isRunning()) module.tick(mc);
        }
    }

    private void keys(Minecraft mc) {
        while (toggleKey.consumeClick()) setActive(!active, null);
        while (menuKey.consumeClick()) Screens.open(mc, new ConfigScreen(null));
        // A channel key flips that channel's own enabled flag, not the clicker module's.
        for (ClickChannel channel : clicker.channels()) {
            if (pressed(mc, channel.key, channel.key.get())) channel.enabled.set(!channel.enabled.get());
        }
        for (Module module : modules) {
            KeySetting key = module.keySetting();
            if (key != null && pressed(mc, key, key.get())) module.setEnabled(!module.isEnabled());
        }
        for (String profile : config.profiles()) {
            // Switching first stores the current settings into the old profile (see
            // Config.select).
            if (pressed(mc, profile, config.meta(profile).key())) config.select(profile, modules);
        }
    }

    /** Whether the key went down since the last tick; keys count only while no screen is open. */
    private boolean pressed(Minecraft mc, Object owner, String key) {
        // A key reads as up while a screen is open, so typing a bound key in a screen never fires
        // it. A key still held when the screen closes fires on the next tick.
        boolean down = Screens.current(mc) == null && Keys.isDown(mc, Keys.parse(key));
        // put returns the previous state. Null (never seen) counts as up, so a key already held at
        // its first read fires once.
        return !Boolean.TRUE.equals(held.put(owner, down)) && down;
    }

    /** Starts, resumes or stops each module to match the active state. */
    private void sync(Minecraft mc) {
        // Every module gets an update on each call. The flag is false unless the mod is active,
        // the module is enabled and a player exists.
        for (Module module : modules) module.update(mc, active && module.isEnabled() && mc.player != null);
    }

    public void onDisconnect() {
        // With a null reason, the player is shown nothing on disconnect.
        setActive(false, null);
    }

    public void onClientStopping(Minecraft mc) {
        // Ends a running stats session before the game exits.
        setActive(false, null);
        saveConfig();
    }

    /**
     * Switches clicking on or off. Activation begins a stats session and re-arms every module's
     * start; deactivation ends the session and tells the player the reason, if there is one.
     */
    public void setActive(boolean active, @Nullable Component reason) {
        Minecraft mc = Minecraft.getInstance();
        // A call with the unchanged state skips the session and the notification, but still syncs.
        if (active != this.active) {
            this.active = active;
            if (active) {
                stats.start();
                // arm runs before the sync below, so modules start from a fresh arm on this same
                // call.
                modules.forEach(Module::arm);
            } else {
                stats.stop();
                if (reason != null) notifications.stopped(mc, reason);
            }
        }
        // Runs even when the state did not change.
        sync(mc);
    }

    public boolean isActive() {
        return active;
    }

    public List<Module> modules() {
        return modules;
    }

    public HudModule hud() {
        return hud;
    }

    public NotificationsModule notifications() {
        return notifications;
    }

    public ClickerModule clicker() {
        return clicker;
    }

    public AutoPotionModule autoPotion() {
        return autoPotion;
    }

    public AutoEatModule autoEat() {
        return autoEat;
    }

    public StatsTracker stats() {
        return stats;
    }

    public Config config() {
        return config;
    }

    public void saveConfig() {
        // Stores the current settings into the current profile before writing the file.
        config.save(modules);
    }
}
