package io.github.beldalix.multiclicker.v.forge_26_1_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A free-text value. Its format is enforced with a validator.
 */
public class StringSetting extends Setting<String> {

    private final int maxLength;
    private boolean secret;
    /**
     * This accepts everything until validator() replaces it, and isValid never calls it for an
     * empty string.
     */
    private Predicate<String> validator = text -> true;
    @Nullable
    private Function<String, CompletableFuture<Component>> tester;

    public StringSetting(String key, String defaultValue, int maxLength) {
        super(key, defaultValue);
        this.maxLength = maxLength;
    }

    /**
     * Builder methods return this so they can be chained after the constructor.
     */
    public StringSetting secret() {
        this.secret = true;
        return this;
    }

    public StringSetting validator(Predicate<String> validator) {
        this.validator = validator;
        return this;
    }

    /**
     * An optional asynchronous check of the value.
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

    /** An empty string is always valid; anything else has to pass the validator. */
    public boolean isValid(String text) {
        return text.isEmpty() || validator.test(text);
    }

    @Nullable
    public Function<String, CompletableFuture<Component>> tester() {
        return tester;
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    @Override
    public String displayValue() {
        // Empty is checked before secret, so an empty secret shows the translated empty label, not
        // the dots.
        if (value.isEmpty()) {
            return I18n.get("multiclicker.gui.text.empty");
        }
        if (secret) {
            // Up to 12 characters shows only six dots. Longer values show their first 12
            // characters followed by six dots.
            return value.length() <= 12 ? "\u2022\u2022\u2022\u2022\u2022\u2022" : value.substring(0, 12) + "\u2022\u2022\u2022\u2022\u2022\u2022";
        }

        return value;
    }

    @Override
    protected String sanitize(String value) {
        if (value == null) {
            return defaultValue();
        }
        // Surrounding whitespace is stripped and the length is capped at maxLength.
        String trimmed = value.strip();
        // Capping applies after stripping: with maxLength 4, "  abcdef " becomes "abcd".
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // Anything other than a JSON string, such as a number, null or an object, is ignored and
        // the current value is kept.
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            set(json.getAsString());
        }
    }
}
