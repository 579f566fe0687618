// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining duration (ticks) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.equals(other);
    }

    /** One tick on the entity (regeneration heals 1 every 50 >> amplifier ticks); false once it ran out. */
    public boolean tick(LivingEntity entity) {
        if (is(MobEffects.REGENERATION) && duration % Math.max(1, 50 >> amplifier) == 0) entity.heal(1);
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.value() + " x " + (amplifier + 1) + ", " + duration;
    }
}
