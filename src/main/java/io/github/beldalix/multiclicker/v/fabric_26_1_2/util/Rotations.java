package io.github.beldalix.multiclicker.v.fabric_26_1_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/** Shared view helpers for anything that drives the camera on its own. */
public final class Rotations {

    private Rotations() {
    }

    /**
     * Steps {@code current} toward {@code goal} by at most {@code maxStep} degrees, snapped to the
     * mouse rotation grid from {@link #gcdStep}.
     */
    public static float stepToward(Minecraft mc, float current, float goal, float maxStep) {
        float diff = goal - current;
        if (Math.abs(diff) <= 0.0001f) {
            return current;
        }
        float step = Mth.clamp(diff, -maxStep, maxStep);
        float grid = gcdStep(mc);
        if (grid > 0) {
            // Closer than half a grid step: no grid move gets nearer.
            if (Math.abs(diff) < grid * 0.5f) {
                return current;
            }
            step = (int) (step / grid) * grid;
            if (step == 0f) {
                // The clamped step rounded to nothing; move one grid step toward the goal.
                step = Math.copySign(grid, diff);
            }
            return current + step;
        }
        if (Math.abs(diff) <= 0.01f) {
            return goal;
        }
        float next = current + step;
        return diff > 0f ? (next > goal ? goal : next) : (next < goal ? goal : next);
    }

    /** Clamps pitch to the range from straight down to straight up. */
    public static float clampPitch(float pitch) {
        return Mth.clamp(pitch, -90f, 90f);
    }

    /*
     * The rotation step one unit of mouse movement produces at the current sensitivity;
     * 0.15 when there are no options to read it from.
     */
    public static float gcdStep(Minecraft mc) {
        if (mc == null || mc.options == null) {
            return 0.15f;
        }
        double sensitivity = mc.options.sensitivity().get();
        double mult = sensitivity * 0.6d + 0.2d;
        return (float) (mult * mult * mult * 8.0d * 0.15d);
    }

}
