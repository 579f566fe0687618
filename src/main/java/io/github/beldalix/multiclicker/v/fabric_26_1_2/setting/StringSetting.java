package io.github.beldalix.multiclicker.v.fabric_26_1_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A string setting, edited in a text box.
 *
 * <p>Beyond a length cap it can carry a validator, a secret flag that masks the displayed value, and
 * an optional {@link #tester} that checks the text asynchronously and reports a result message.
 */
public class StringSetting extends Setting<String> {

    private final int maxLength;
    private boolean secret;
    private Predicate<String> validator = value -> true;
    private @Nullable Function<String, CompletableFuture<Component>> tester;

    public StringSetting(String key, String defaultValue, int maxLength) {
        super(key, defaultValue);
        this.maxLength = maxLength;
    }

    /** Masks the value in {@link #displayValue()}. */
    public StringSetting secret() {
        this.secret = true;
        return this;
    }

    /** A predicate non-empty text must satisfy to be valid. */
    public StringSetting validator(Predicate<String> validator) {
        this.validator = validator;
        return this;
    }

    /**
     * Sets a function that tests the given text and completes with a message describing the result.
     */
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

    /** Empty is always acceptable; anything else has to pass the validator. */
    public boolean isValid(String value) {
        return value.isEmpty() || validator.test(value);
    }

    public @Nullable Function<String, CompletableFuture<Component>> tester() {
        return tester;
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    /** The text shown for the value: a placeholder when empty, masked when secret. */
    @Override
    public String displayValue() {
        if (value.isEmpty()) {
            return I18n.get("multiclicker.gui.text.empty");
        }
        if (secret) {
            return value.length() <= 12 ? "••••••" : value.substring(0, 12) + "••••••";
        }
        return value;
    }

    @Override
    protected String sanitize(@Nullable String v) {
        if (v == null) {
            return defaultValue();
        }
        String s = v.strip();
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
