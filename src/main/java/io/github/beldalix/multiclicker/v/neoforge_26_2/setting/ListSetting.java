/*
 * Holds a list of strings as an unmodifiable copy, shows it joined with commas and stores it as a
 * JSON array of strings.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** A list of text entries, held as an unmodifiable copy. */
public class ListSetting extends Setting<List<String>> {

    public ListSetting(String key, List<String> defaultValue) {
        super(key, List.copyOf(defaultValue));
    }

    @Override
    public String displayValue() {
        return String.join(", ", value);
    }

    @Override
    protected List<String> sanitize(List<String> value) {
        // Copying on each set keeps later changes to the caller's list out of the stored value;
        // List.copyOf throws on null entries.
        return value == null ? defaultValue() : List.copyOf(value);
    }

    @Override
    public JsonElement toJson() {
        JsonArray array = new JsonArray();
        value.forEach(array::add);
        return array;
    }

    @Override
    public void fromJson(JsonElement json) {
        if (!json.isJsonArray()) return;
        // Entries gather in a separate list, so a bad entry found partway leaves the current value
        // untouched; an empty array stores an empty list.
        List<String> entries = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonArray()) {
            // One entry that is not text makes the whole value the wrong type.
            if (!entry.isJsonPrimitive() || !entry.getAsJsonPrimitive().isString()) return;
            entries.add(entry.getAsString());
        }
        set(entries);
    }
}
