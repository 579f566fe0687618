package io.github.beldalix.multiclicker.v.fabric_26_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/** Плавный поворот камеры с учётом шага чувствительности мыши. */
public final class Rotations {

	private Rotations() {}

	/**
	 * Сдвигает угол к цели не более чем на {@code maxStep}.
	 *
	 * <p>Если шаг мыши известен, сдвиг округляется до кратного этому шагу.
	 */
	public static float stepToward(Minecraft mc, float current, float target, float maxStep) {
		float delta = target - current;
		if (Math.abs(delta) <= 1e-4f) {
			return current;
		}
		float clamped = Mth.clamp(delta, -maxStep, maxStep);
		float gcd = gcdStep(mc);
		if (gcd <= 0.0f) {
			if (Math.abs(delta) <= 0.01f) {
				return target;
			}
			float next = current + clamped;
			return (delta > 0.0f ? next > target : next < target) ? target : next;
		}
		// Выравниваем поворот по сетке мыши; почти сошедшуюся ось не трогаем.
		if (Math.abs(delta) < gcd * 0.5f) {
			return current;
		}
		float stepped = (int) (clamped / gcd) * gcd;
		if (stepped == 0.0f) {
			stepped = Math.copySign(gcd, delta);
		}
		return current + stepped;
	}

	public static float clampPitch(float pitch) {
		return Mth.clamp(pitch, -90.0f, 90.0f);
	}

	/** Наименьший шаг угла при текущей чувствительности мыши. */
	public static float gcdStep(Minecraft mc) {
		if (mc == null || mc.options == null) {
			return 0.15f;
		}
		double f = mc.options.sensitivity().get() * 0.6 + 0.2;
		return (float) (f * f * f * 8.0 * 0.15);
	}
}
