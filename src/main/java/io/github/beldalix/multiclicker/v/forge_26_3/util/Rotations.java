package io.github.beldalix.multiclicker.v.forge_26_3.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/**
 * Rotation helpers, aware of the rotation step the mouse sensitivity
 * produces.
 */
public final class Rotations {
	private Rotations() {
	}

	/**
	 * Moves from current towards target by at most maxStepDegrees per call,
	 * snapped to the mouse step size when one is known.
	 */
	public static float stepToward(Minecraft mc, float current, float target, float maxStepDegrees) {
		float diff = target - current;
		if (Math.abs(diff) <= 0.0001f) return current;
		float delta = Mth.clamp(diff, -maxStepDegrees, maxStepDegrees);
		float gcd = gcdStep(mc);
		if (gcd > 0) {
			// Closer than half a step: no step would bring it nearer.
			if (Math.abs(diff) < gcd * 0.5f) return current;
			delta = (int) (delta / gcd) * gcd;
			if (delta == 0f) delta = Math.copySign(gcd, diff);
			return current + delta;
		}
		if (Math.abs(diff) <= 0.01f) return target;
		float next = current + delta;
		return (diff > 0 ? next > target : next < target) ? target : next;
	}

	/** Clamps the pitch to ±90°. */
	public static float clampPitch(float pitch) {
		return Mth.clamp(pitch, -90f, 90f);
	}

	/** The rotation step size the mouse produces, in degrees. */
	public static float gcdStep(Minecraft mc) {
		if (mc == null || mc.options == null) return 0.15f;
		// f = s * 0.6 + 0.2; gcd = f^3 * 8 * 0.15
		double f = mc.options.sensitivity().get() * 0.6 + 0.2;
		return (float) (f * f * f * 8.0 * 0.15);
	}
}
