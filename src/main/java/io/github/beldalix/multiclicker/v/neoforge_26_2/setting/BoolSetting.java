/*
 * Holds an on/off value, stored as a JSON boolean and shown through the game's on/off translation
 * keys.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import net.minecraft.client.resources.language.I18n;

/** An on/off switch. */
public class BoolSetting extends Setting<Boolean> {

    public BoolSetting(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public String displayValue() {
        return I18n.get(value ? "options.on" : "options.off");
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // Strings such as "true" and numbers are not JSON booleans, so they leave the value
        // unchanged and no listener runs.
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()) set(json.getAsBoolean());
    }
}
