/*
 * Answers potion questions in two ways: stack checks read the item kind or the effects in its
 * potion contents, while entity checks ask a living entity whether an effect is active on it.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/** Potion checks by item kind and by contained effect. */
public final class Potions {
    private Potions() {}

    /** Drinkable-potion item check. */
    public static boolean isDrinkable(ItemStack stack) {
        return stack.is(Items.POTION);
    }

    public static boolean isSplash(ItemStack stack) {
        return stack.is(Items.SPLASH_POTION);
    }

    /**
     * True if any contained effect is instant health or regeneration; a stack without potion
     * contents yields false, since effects returns an empty list.
     */
    public static boolean heals(ItemStack stack) {
        for (MobEffectInstance effect : effects(stack)) {
            if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) return true;
        }
        return false;
    }

    public static boolean resistsFire(ItemStack stack) {
        for (MobEffectInstance effect : effects(stack)) {
            if (effect.is(MobEffects.FIRE_RESISTANCE)) return true;
        }
        return false;
    }

    public static boolean isFireResistant(LivingEntity entity) {
        return entity.hasEffect(MobEffects.FIRE_RESISTANCE);
    }

    public static boolean isRegenerating(LivingEntity entity) {
        return entity.hasEffect(MobEffects.REGENERATION);
    }

    /**
     * Missing potion contents become an empty list, so callers can loop without a null check; any
     * item kind is accepted, not only potions.
     */
    private static Iterable<MobEffectInstance> effects(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents == null ? List.of() : contents.getAllEffects();
    }
}
