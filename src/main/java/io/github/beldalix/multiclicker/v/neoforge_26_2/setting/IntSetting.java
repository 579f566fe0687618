/*
 * Keeps an integer clamped to a fixed min and max on every set, stores it as a JSON number, and
 * formats it through its Unit or, at zero, an optional translated label. The logScale flag is only
 * stored here for a slider to read.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/** A whole number kept within min and max. */
public class IntSetting extends Setting<Integer> {
    private final int min;
    private final int max;
    private final Unit unit;
    private boolean logScale;
    /** Translation key shown instead of 0, or null. */
    @Nullable private String zeroLabel;

    public IntSetting(String key, int defaultValue, int min, int max, Unit unit) {
        super(key, defaultValue);
        this.min = min;
        this.max = max;
        this.unit = unit;
    }

    /** The slider moves on a logarithmic scale, for wide ranges. */
    public IntSetting logScale() {
        logScale = true;
        return this;
    }

    /** 0 is shown as this translation key, such as "options.off". */
    public IntSetting zeroMeans(String translationKey) {
        zeroLabel = translationKey;
        return this;
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }

    public Unit unit() {
        return unit;
    }

    public boolean isLogScale() {
        return logScale;
    }

    @Override
    public String displayValue() {
        // Zero shows the label only after zeroMeans was called; otherwise it is formatted like any
        // value.
        return value == 0 && zeroLabel != null ? I18n.get(zeroLabel) : unit.format(value);
    }

    @Override
    protected Integer sanitize(Integer value) {
        // With min 1 and max 20, setting 35 stores 20 and setting 0 stores 1.
        return value == null ? defaultValue() : Mth.clamp(value, min, max);
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        // A fractional number is truncated by getAsInt, so 7.9 becomes 7 before the clamp.
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) set(json.getAsInt());
    }
}
