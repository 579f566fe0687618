// Stand-in for Minecraft's MobEffect: an effect kind; instantaneous ones apply once and are not kept.
package net.minecraft.world.effect;

public final class MobEffect {
    private final String id;
    private final boolean instantaneous;

    public MobEffect(String id, boolean instantaneous) {
        this.id = id;
        this.instantaneous = instantaneous;
    }

    public boolean isInstantenous() {
        return instantaneous;
    }

    public String getDescriptionId() {
        return "effect.minecraft." + id;
    }

    @Override
    public String toString() {
        return id;
    }
}
