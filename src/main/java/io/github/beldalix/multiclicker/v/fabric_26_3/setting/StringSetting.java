package io.github.beldalix.multiclicker.v.fabric_26_3.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A bounded text setting. For {@link #isSecret() secret} settings the display
 * value is masked.
 *
 * <p>A setting may optionally carry a <b>tester</b>: a check the GUI can run
 * on the entered text. The actual verification is supplied by the caller, so
 * this class only holds the hook.
 */
public class StringSetting extends Setting<String> {

    private final int maxLength;
    private boolean secret;
    private Predicate<String> validator = v -> true;
    private @Nullable Function<String, CompletableFuture<Component>> tester;

    public StringSetting(String key, String defaultValue, int maxLength) {
        super(key, defaultValue);
        this.maxLength = maxLength;
    }

    public StringSetting secret() {
        this.secret = true;
        return this;
    }

    public StringSetting validator(Predicate<String> validator) {
        this.validator = validator;
        return this;
    }

    /** Gives the setting a "Test" action backed by {@code tester}. */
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

    public boolean isValid(String text) {
        return text.isEmpty() || validator.test(text);
    }

    /** The tester, or {@code null} when the setting offers no "Test" action. */
    public @Nullable Function<String, CompletableFuture<Component>> tester() {
        return tester;
    }

    /** True when the value is blank. */
    public boolean isEmpty() {
        return value.isEmpty();
    }

    /** A secret value is masked: short ones fully, longer ones after the first 12 characters. */
    @Override
    public String displayValue() {
        if (value.isEmpty()) return I18n.get("multiclicker.gui.text.empty");
        if (secret) return value.length() <= 12 ? "••••••" : value.substring(0, 12) + "••••••";
        return value;
    }

    @Override
    protected String sanitize(String incoming) {
        if (incoming == null) return defaultValue();
        String s = incoming.strip();
        return s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            set(json.getAsString());
        }
    }
}
