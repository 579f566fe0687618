// Stand-in for Minecraft's MobEffects: the effects the potions here carry.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> INSTANT_HEALTH = Holder.direct(new MobEffect("instant_health", true));
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration", false));
    public static final Holder<MobEffect> FIRE_RESISTANCE = Holder.direct(new MobEffect("fire_resistance", false));

    private MobEffects() {}
}
