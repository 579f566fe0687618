/*
 * Holds one enum constant, writes it to JSON by its constant name, reads it back by an exact name
 * match, and shows it through a replaceable labeler that defaults to the name.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.function.Function;

/** One constant of an enum, stored by name. */
public class EnumSetting<E extends Enum<E>> extends Setting<E> {
    private Function<? super E, String> labeler = Enum::name;

    public EnumSetting(String key, E defaultValue) {
        super(key, defaultValue);
    }

    /** How each constant is shown. */
    public EnumSetting<E> labels(Function<? super E, String> labeler) {
        this.labeler = labeler;
        return this;
    }

    public List<E> values() {
        // The declaring class, unlike getClass, is the enum itself even for constants with bodies;
        // the list follows declaration order.
        return List.of(defaultValue().getDeclaringClass().getEnumConstants());
    }

    public String label(E constant) {
        return labeler.apply(constant);
    }

    @Override
    public String displayValue() {
        return label(value);
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value.name());
    }

    @Override
    public void fromJson(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) return;
        // An unknown name keeps the current value.
        for (E constant : values()) {
            // Names match case-sensitively, so "chat" would not select CHAT; constant names are
            // unique, so at most one set happens.
            if (constant.name().equals(json.getAsString())) set(constant);
        }
    }
}
