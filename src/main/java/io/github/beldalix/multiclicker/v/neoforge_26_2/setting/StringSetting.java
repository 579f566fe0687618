package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A short text value. Can be marked as secret (shown masked) or validated and tested. */
public class StringSetting extends Setting<String> {

    private final int maxLength;
    private boolean secret;
    private Predicate<String> validator = s -> true;
    @Nullable private Function<String, CompletableFuture<Component>> tester;

    public StringSetting(String key, String defaultValue, int maxLength) {
        super(key, defaultValue);
        this.maxLength = maxLength;
    }

    /** Render the real value as bullets in the GUI. The value itself is still stored verbatim in the config. */
    public StringSetting secret() {
        this.secret = true;
        return this;
    }

    public StringSetting validator(Predicate<String> validator) {
        this.validator = validator;
        return this;
    }

    /** Attach a tester that produces feedback for the given text. */
    public StringSetting tester(Function<String, CompletableFuture<Component>> tester) {
        this.tester = tester;
        return this;
    }

    public int maxLength() {
        return maxLength;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isValid(String value) {
        return value.isEmpty() || validator.test(value);
    }

    public @Nullable Function<String, CompletableFuture<Component>> tester() {
        return tester;
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    @Override
    public String displayValue() {
        if (value.isEmpty()) return I18n.get("multiclicker.gui.text.empty");
        if (!secret) return value;
        return value.length() <= 12 ? "\u2022".repeat(6) : value.substring(0, 12) + "\u2022".repeat(6);
    }

    @Override
    protected String sanitize(String value) {
        if (value == null) return defaultValue();
        String s = value.strip();
        return s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) set(json.getAsString());
    }
}
