package io.github.beldalix.multiclicker.v.fabric_26_3.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/**
 * Head-turn helpers shared by the modules that aim. Steps are quantized to the
 * mouse sensitivity grid (see {@link #gcdStep}).
 */
public final class Rotations {

    private Rotations() {}

    /**
     * One tick's turn from {@code current} towards {@code target}, limited to
     * {@code maxStep} degrees.
     *
     * <p>The delta is snapped onto vanilla's mouse grid ({@link #gcdStep}); a
     * remainder under half a grid step leaves the angle unchanged.
     */
    public static float stepToward(Minecraft mc, float current, float target, float maxStep) {
        float diff = target - current;
        if (Math.abs(diff) <= 0.0001F) return current;

        float delta = Mth.clamp(diff, -maxStep, maxStep);
        float gcd = gcdStep(mc);
        if (gcd > 0.0F) {
            // A remainder under half a grid step can't be reached on the grid.
            if (Math.abs(diff) < gcd * 0.5F) return current;
            delta = (int) (delta / gcd) * gcd;
            if (delta == 0.0F) delta = Math.copySign(gcd, diff);
            return current + delta;
        }
        // No grid: step freely, landing on the target when close or overshooting.
        if (Math.abs(diff) <= 0.01F) return target;
        float next = current + delta;
        return (diff > 0.0F ? next > target : next < target) ? target : next;
    }

    public static float clampPitch(float pitch) {
        return Mth.clamp(pitch, -90.0F, 90.0F);
    }

    /**
     * The view change one unit of mouse input produces at the current
     * sensitivity.
     *
     * <p>This is vanilla's formula, {@code sensitivity * 0.6 + 0.2}, cubed,
     * times 8, times 0.15.
     */
    public static float gcdStep(Minecraft mc) {
        if (mc == null || mc.options == null) return 0.15F;
        double sens = mc.options.sensitivity().get();
        double mult = sens * 0.6 + 0.2;
        return (float) (mult * mult * mult * 8.0 * 0.15);
    }
}
