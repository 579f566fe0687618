package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/** Potion item and effect compat. */
public final class Potions {
    private Potions() {}

    /** Drinkable potion (not splash/lingering -- those are thrown). */
    public static boolean isDrinkable(ItemStack stack) {
        // Only the plain potion item; splash and lingering are separate items and never match.
        return stack.is(Items.POTION);
    }

    /** Throwable splash potion. */
    public static boolean isSplash(ItemStack stack) {
        return stack.is(Items.SPLASH_POTION);
    }

    /** Whether the stack carries instant health or regeneration. */
    public static boolean heals(ItemStack stack) {
        for (MobEffectInstance effect : effects(stack)) {
            // One matching effect is enough; the loop returns on the first match.
            if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) return true;
        }
        return false;
    }

    /** Whether the stack applies fire resistance. */
    public static boolean resistsFire(ItemStack stack) {
        for (MobEffectInstance effect : effects(stack)) {
            if (effect.is(MobEffects.FIRE_RESISTANCE)) return true;
        }
        return false;
    }

    /** Whether the entity already has fire resistance. */
    public static boolean isFireResistant(LivingEntity entity) {
        return entity.hasEffect(MobEffects.FIRE_RESISTANCE);
    }

    /** Whether the entity is regenerating. */
    public static boolean isRegenerating(LivingEntity entity) {
        return entity.hasEffect(MobEffects.REGENERATION);
    }

    private static Iterable<MobEffectInstance> effects(ItemStack stack) {
        // Stacks without potion contents yield no effects, so every check on them returns false.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents == null ? List.of() : contents.getAllEffects();
    }
}
