package io.github.beldalix.multiclicker.v.forge_26_3.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A user string, stripped and cut to a maximum length.
 *
 * A structural validator ({@link #isValid}) decides whether a text can be
 * a value at all; an optional asynchronous tester ({@link #tester})
 * produces a message about the value.
 */
public class StringSetting extends Setting<String> {
	private final int maxLength;
	private boolean secret;

	private Predicate<String> validator = text -> true;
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

	public StringSetting tester(Function<String, CompletableFuture<Component>> tester) {
		this.tester = tester;
		return this;
	}

	public int maxLength() {
		return this.maxLength;
	}

	public boolean isSecret() {
		return this.secret;
	}

	/** Whether the current text is structurally a value, empty included. */
	public boolean isValid(String text) {
		return text.isEmpty() || this.validator.test(text);
	}

	public @Nullable Function<String, CompletableFuture<Component>> tester() {
		return this.tester;
	}

	public boolean isEmpty() {
		return this.value.isEmpty();
	}

	@Override
	public String displayValue() {
		if (this.value.isEmpty()) return I18n.get("multiclicker.gui.text.empty");
		if (this.secret) {
			return this.value.length() <= 12
					? "••••••"
					: this.value.substring(0, 12) + "••••••";
		}
		return this.value;
	}

	@Override
	protected String sanitize(String value) {
		if (value == null) return this.defaultValue();
		String trimmed = value.strip();
		return trimmed.length() > this.maxLength ? trimmed.substring(0, this.maxLength) : trimmed;
	}

	@Override
	public JsonElement toJson() {
		return new JsonPrimitive(this.value);
	}

	@Override
	public void fromJson(JsonElement json) {
		if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) set(json.getAsString());
	}
}
