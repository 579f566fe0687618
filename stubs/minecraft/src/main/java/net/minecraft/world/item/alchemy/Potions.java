// Stand-in for Minecraft's Potions: the potions the mod's auto potion looks for.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * These potions are Holder.direct wrappers here, not registry references as in Minecraft.
 */
public final class Potions {
    public static final Holder<Potion> HEALING =
            Holder.direct(new Potion("healing", new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 0)));
    public static final Holder<Potion> REGENERATION =
            Holder.direct(new Potion("regeneration", new MobEffectInstance(MobEffects.REGENERATION, 900, 0)));
    public static final Holder<Potion> FIRE_RESISTANCE =
            Holder.direct(new Potion("fire_resistance", new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600, 0)));

    private Potions() {}
}
