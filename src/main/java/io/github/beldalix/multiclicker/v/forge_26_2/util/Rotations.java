package io.github.beldalix.multiclicker.v.forge_26_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/** Rotation math shared by the rotation modules. */
public final class Rotations {

    private Rotations() {
    }

    /**
     * One movement step along {@code current -> target}, at most {@code maxStep}.
     *
     * When a mouse step is known, the step is rounded to a multiple of it, as real mouse input
     * would be. Otherwise the value eases toward the target without overshooting it.
     */
    public static float stepToward(final Minecraft mc, final float current, final float target, final float maxStep) {
        final float diff = target - current;
        if (Math.abs(diff) <= 1.0E-4F) {
            return current;
        }
        final float delta = Mth.clamp(diff, -maxStep, maxStep);

        final float gcd = gcdStep(mc);
        if (gcd > 0.0F) {
            // Less than half a step away: no whole step gets closer, so stay put.
            if (Math.abs(diff) < gcd * 0.5F) {
                return current;
            }
            float stepped = (int) (delta / gcd) * gcd;
            if (stepped == 0.0F) {
                stepped = Math.copySign(gcd, diff);
            }
            return current + stepped;
        }
        if (Math.abs(diff) <= 0.01F) {
            return target;
        }
        final float next = current + delta;
        return (diff > 0.0F ? next > target : next < target) ? target : next;
    }

    public static float clampPitch(final float pitch) {
        return Mth.clamp(pitch, -90.0F, 90.0F);
    }

    /**
     * The rotation step one mouse unit produces at the current sensitivity, or 0.15 when the
     * options are not available.
     */
    public static float gcdStep(final Minecraft mc) {
        if (mc == null || mc.options == null) {
            return 0.15F;
        }
        final double mult = mc.options.sensitivity().get() * 0.6 + 0.2;
        return (float) (mult * mult * mult * 8.0 * 0.15);
    }
}
