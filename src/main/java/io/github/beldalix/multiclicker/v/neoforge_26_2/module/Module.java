package io.github.beldalix.multiclicker.v.neoforge_26_2.module;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.KeySetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A feature with its settings. It runs while the mod is active, the module is enabled and a player
 * is in a world: start when it first runs after activation, resume when it runs again in the same
 * activation, stop when it stops, and tick on every tick in between. watch is called on every tick
 * regardless.
 */
public abstract class Module {
    private final String id;
    private final Category category;
    private final List<Setting<?>> settings = new ArrayList<>();
    private final BoolSetting enabled;
    /**
     * Null when the module was built without its own key.
     */
    @Nullable private final KeySetting key;
    private boolean running;
    /** Whether start ran in this activation, so the next run is a resume. */
    private boolean started;

    protected Module(String id, Category category, boolean enabledByDefault, boolean hasOwnKey) {
        this.id = id;
        this.category = category;
        // enabled is bound to the id but kept out of settings, so settings() leaves it out while
        // toJson and load handle it separately.
        enabled = new BoolSetting("enabled", enabledByDefault);
        enabled.bind(id);
        // The module's own key switches it on and off.
        key = hasOwnKey ? add(new KeySetting("key")) : null;
    }

    /** Adds a setting to the module's list, in display order. */
    protected final <S extends Setting<?>> S add(S setting) {
        setting.bind(id);
        settings.add(setting);
        return setting;
    }

    public String id() {
        return id;
    }

    public Component name() {
        return Component.translatable("multiclicker.module." + id);
    }

    public Category category() {
        return category;
    }

    /** The settings in order, without the enabled state. */
    public List<Setting<?>> settings() {
        // A read-only view; settings are added only through add.
        return Collections.unmodifiableList(settings);
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public void setEnabled(boolean enabled) {
        this.enabled.set(enabled);
    }

    public boolean isRunning() {
        return running;
    }

    public @Nullable KeySetting keySetting() {
        return key;
    }

    public void start(Minecraft mc) {
    }

    /**
     * By default a resume simply starts again.
     */
    public void resume(Minecraft mc) {
        start(mc);
    }

    public void stop(Minecraft mc) {
    }

    public void tick(Minecraft mc) {
    }

    public void watch(Minecraft mc) {
    }

    /** A short status for the HUD, or null. */
    public @Nullable String hudInfo() {
        return null;
    }

    /** A new activation: the next run starts afresh. */
    public final void arm() {
        // Only clears started; a running module keeps running until update stops it.
        started = false;
    }

    /** Starts, resumes or stops the module so that it runs exactly when run is set. */
    public final void update(Minecraft mc, boolean run) {
        // Calls with an unchanged state do nothing, so this can run every tick while start, resume
        // and stop fire only on a change.
        if (run == running) return;
        // Set before the callback, so isRunning already reports the new state inside start, resume
        // or stop.
        running = run;
        if (!run) {
            stop(mc);
        } else if (started) {
            resume(mc);
        } else {
            // Set before start, so the next run in this activation resumes even if start threw.
            started = true;
            start(mc);
        }
    }

    /** The enabled state and every setting, by setting key. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add(enabled.key(), enabled.toJson());
        for (Setting<?> setting : settings) json.add(setting.key(), setting.toJson());
        return json;
    }

    /** Resets everything, then reads what json holds; unknown members are ignored. */
    public void load(@Nullable JsonObject json) {
        // Resetting first means anything missing from json falls back to its default instead of
        // keeping its current value.
        enabled.reset();
        settings.forEach(Setting::reset);
        // With null json everything stays at its default.
        if (json == null) return;
        read(enabled, json);
        for (Setting<?> setting : settings) read(setting, json);
    }

    private static void read(Setting<?> setting, JsonObject json) {
        JsonElement value = json.get(setting.key());
        if (value != null) setting.fromJson(value);
    }
}
