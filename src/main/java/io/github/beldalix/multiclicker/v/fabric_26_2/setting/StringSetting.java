/*
 * Holds a length-limited text setting that chainable builder calls can mark as secret, give a
 * validator or give an async tester. sanitize strips the text and cuts it to maxLength.
 * displayValue decides how the value is shown: a translated placeholder when empty, plain text, or
 * masked text. Values are stored to JSON and read back as plain strings.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** Короткий произвольный текст с ограничением длины. */
public class StringSetting extends Setting<String> {

	private final int maxLength;
	private boolean secret;
	private Predicate<String> validator = s -> true;
	/** Асинхронная проверка значения. */
	@Nullable
	private Function<String, CompletableFuture<Component>> tester;

	public StringSetting(String key, String def, int maxLength) {
		super(key, def);
		this.maxLength = maxLength;
	}

	/** Значение маскируется при показе. */
	public StringSetting secret() {
		this.secret = true;
		return this;
	}

	/** Проверка введённого текста; пустой текст допустим всегда. */
	public StringSetting validator(Predicate<String> validator) {
		this.validator = validator;
		return this;
	}

	/** Задаёт асинхронную проверку значения. */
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

	public boolean isValid(String s) {
		// Empty text is accepted without consulting the validator, so a validator that rejects ""
		// never blocks clearing the field.
		return s.isEmpty() || validator.test(s);
	}

	/** {@code null}, если проверка не задана. */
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
		if (!secret) {
			return value;
		}
		// Secret values of 12 characters or fewer show only six bullets. Longer ones show their
		// first 12 characters and then the bullets, so a 20-character token reveals 12 of its
		// characters.
		return value.length() <= 12 ? "\u2022\u2022\u2022\u2022\u2022\u2022"
				: value.substring(0, 12) + "\u2022\u2022\u2022\u2022\u2022\u2022";
	}

	@Override
	protected String sanitize(String v) {
		if (v == null) {
			// Null falls back to the default value rather than to an empty string.
			return defaultValue();
		}
		String trimmed = v.strip();
		// Stripping happens before the cut, so "  abc  " with maxLength 2 becomes "ab".
		return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
	}

	@Override
	public JsonElement toJson() {
		return new JsonPrimitive(value);
	}

	@Override
	public void fromJson(JsonElement json) {
		// Non-string JSON, such as numbers or objects, is ignored and the current value is kept.
		if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString())
			set(json.getAsString());
	}
}
