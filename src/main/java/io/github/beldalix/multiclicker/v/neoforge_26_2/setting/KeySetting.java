/*
 * Holds a key as its input name string, defaults to the unbound key's name, and shows the game's
 * display name for that key.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;

/** A key, stored by its name such as "key.keyboard.r"; unbound by default. */
public class KeySetting extends Setting<String> {

    public KeySetting(String key) {
        super(key, InputConstants.UNKNOWN.getName());
    }

    @Override
    public String displayValue() {
        // The stored name is parsed back into a key before its display name is read.
        return Keys.parse(value).getDisplayName().getString();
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
