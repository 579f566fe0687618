package io.github.beldalix.multiclicker.v.forge_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** Free text, bounded length. Optionally masked and/or given a tester. */
public class StringSetting extends Setting<String> {

    private final int maxLength;
    private boolean secret;
    private Predicate<String> validator = s -> true;
    @Nullable
    private Function<String, CompletableFuture<Component>> tester;

    public StringSetting(final String key, final String def, final int maxLength) {
        super(key, def);
        this.maxLength = maxLength;
    }

    public StringSetting secret() {
        this.secret = true;
        return this;
    }

    public StringSetting validator(final Predicate<String> validator) {
        this.validator = validator;
        return this;
    }

    /** Tests the value asynchronously. Completes with a human-readable outcome. */
    public StringSetting tester(final Function<String, CompletableFuture<Component>> tester) {
        this.tester = tester;
        return this;
    }

    public int maxLength() {
        return maxLength;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isValid(final String candidate) {
        return candidate.isEmpty() || validator.test(candidate);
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
        if (value.isEmpty()) {
            return I18n.get("multiclicker.gui.text.empty");
        }
        if (secret) {
            return value.length() <= 12 ? "••••••" : value.substring(0, 12) + "••••••";
        }
        return value;
    }

    @Override
    protected String sanitize(final String value) {
        if (value == null) {
            return defaultValue();
        }
        final String trimmed = value.strip();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(final JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            set(element.getAsString());
        }
    }
}
