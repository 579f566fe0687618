// Stand-in for Minecraft's FeatureFlagSet: every item here is enabled.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    public static final FeatureFlagSet DEFAULT = new FeatureFlagSet();

    private FeatureFlagSet() {}
}
