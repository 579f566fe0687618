package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

/**
 * Whether damage events are available on this version.
 * Kept as a constant so the fallback stays explicit in every damage-event module.
 */
public final class DamageEvents {
	/**
	 * Always true here; callers branch on this constant instead of on the version.
	 */
	public static final boolean SUPPORTED = true;

	private DamageEvents() {
	}
}
