package io.github.beldalix.multiclicker.v.neoforge_26_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/** View rotation math. */
public final class Rotations {

    private Rotations() {
    }

    /**
     * Move from current toward target by at most maxStep.
     * When a mouse step size is known, the movement is quantized to whole steps;
     * otherwise the result does not overshoot the target.
     */
    public static float stepToward(Minecraft mc, float current, float target, float maxStep) {
        float diff = target - current;
        if (Math.abs(diff) <= 0.0001f) return current;
        float delta = Mth.clamp(diff, -maxStep, maxStep);
        float gcd = gcdStep(mc);
        if (gcd > 0) {
            // closer than half a step: stay put
            if (Math.abs(diff) < gcd * 0.5f) return current;
            delta = (int) (delta / gcd) * gcd;
            if (delta == 0) delta = Math.copySign(gcd, diff); // at least one step towards the target
            return current + delta;
        }
        if (Math.abs(diff) <= 0.01f) return target;
        float next = current + delta;
        return (diff > 0 ? next > target : next < target) ? target : next;
    }

    public static float clampPitch(float pitch) {
        return Mth.clamp(pitch, -90.0f, 90.0f);
    }

    /**
     * Smallest rotation a mouse movement produces at the current sensitivity.
     */
    public static float gcdStep(Minecraft mc) {
        if (mc == null || mc.options == null) return 0.15f;
        double mult = mc.options.sensitivity().get() * 0.6 + 0.2;
        return (float) (mult * mult * mult * 8.0 * 0.15);
    }
}
