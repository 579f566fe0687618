package io.github.beldalix.multiclicker.v.forge_26_1_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/**
 * Camera rotation helpers that respect the mouse sensitivity step (GCD).
 */
public final class Rotations {

    private Rotations() {
    }

    /**
     * One rotation step toward the target, at most maxStep, snapped to multiples of the GCD step. Without a GCD step
     * it never overshoots the target.
     */
    public static float stepToward(Minecraft mc, float current, float target, float maxStep) {
        float diff = target - current;
        if (Math.abs(diff) <= 0.0001f) {
            return current;
        }

        float delta = Mth.clamp(diff, -maxStep, maxStep);
        float gcd = gcdStep(mc);
        if (gcd > 0) {
            // Closer than half a step: stay where we are.
            if (Math.abs(diff) < gcd * 0.5f) {
                return current;
            }

            // Truncation toward zero keeps the step within maxStep: gcd 0.15 and delta 1.0 give
            // 0.9, which is six steps.
            delta = (int) (delta / gcd) * gcd;
            if (delta == 0) {
                // When maxStep is below one step, a full gcd step is still taken, so the step can
                // exceed maxStep.
                delta = Math.copySign(gcd, diff);
            }

            // This can pass the target by part of a step, because there is no overshoot clamp on
            // this path.
            return current + delta;
        }

        if (Math.abs(diff) <= 0.01f) {
            return target;
        }

        float next = current + delta;

        return (diff > 0 ? next > target : next < target) ? target : next;
    }

    /**
     * Clamps the pitch to the range -90° to 90°.
     */
    public static float clampPitch(float pitch) {
        return Mth.clamp(pitch, -90f, 90f);
    }

    /**
     * The smallest camera rotation step for the current mouse sensitivity; 0.15 when there are no options.
     */
    public static float gcdStep(Minecraft mc) {
        if (mc == null || mc.options == null) {
            return 0.15f;
        }

        // Sensitivity 0.5 gives x = 0.5, so x³ times 8 is 1.0 and the step is 0.15.
        double x = mc.options.sensitivity().get() * 0.6 + 0.2;

        return (float) (x * x * x * 8.0 * 0.15);
    }
}
