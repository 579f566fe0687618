package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A module setting: a value with a default, stored in the config as one JSON value. */
public abstract class Setting<T> {
    private final String key;
    private final T defaultValue;
    private final List<Runnable> listeners = new ArrayList<>();
    /** The owning module's id, set when the module adds the setting. */
    private String module = "";
    protected T value;

    protected Setting(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // Stored as given: subclass fields that sanitize reads are not set yet.
        this.value = defaultValue;
    }

    /** Ties the setting to its module, which names its translation keys. */
    public void bind(String module) {
        // The module id becomes part of every translation key of this setting.
        this.module = module;
    }

    /** The member name in the config. */
    public String key() {
        return key;
    }

    public Component name() {
        return Component.translatable(nameKey());
    }

    /** The longer text, when the language has one. */
    public @Nullable Component description() {
        String desc = nameKey() + ".desc";
        // Null when the language has no ".desc" key, so callers can leave the text out.
        return I18n.exists(desc) ? Component.translatable(desc) : null;
    }

    private String nameKey() {
        return "multiclicker.setting." + module + "." + key;
    }

    public T get() {
        return value;
    }

    /** Stores the sanitized value; listeners hear of a change only. */
    public void set(T value) {
        T clean = sanitize(value);
        // A value equal to the current one after sanitizing is no change: nothing is stored and no
        // listener runs. sanitize must never return null, or equals throws.
        if (clean.equals(this.value)) return;
        this.value = clean;
        // Listeners run in the order added, after the new value is stored, so get() already
        // returns it.
        for (Runnable listener : listeners) listener.run();
    }

    /**
     * Goes through set, so listeners hear of a reset only if it changes the value.
     */
    public void reset() {
        set(defaultValue);
    }

    public T defaultValue() {
        return defaultValue;
    }

    public String displayValue() {
        return String.valueOf(value);
    }

    public Setting<T> onChange(Runnable listener) {
        listeners.add(listener);
        return this;
    }

    /** Makes a value storable; null becomes the default. */
    protected T sanitize(T value) {
        // Subclasses clamp or copy here, but must keep turning null into the default.
        return value == null ? defaultValue : value;
    }

    public abstract JsonElement toJson();

    /** Reads a stored value; a value of the wrong type is ignored. */
    public abstract void fromJson(JsonElement json);
}
