/*
 * Classifies potion stacks by item type and by the effects in their potion contents, and checks
 * which effects a living entity currently has. The item checks read the stack's components, while
 * the entity checks read effects already applied to the entity, so the two answer different
 * questions.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/** Classifying potion items and effects. */
public final class Potions {

    private Potions() {
    }

    /**
     * Matches only the plain drinkable potion item; splash and lingering potions return false
     * here.
     */
    public static boolean isDrinkable(ItemStack stack) {
        return stack.is(Items.POTION);
    }

    public static boolean isSplash(ItemStack stack) {
        return stack.is(Items.SPLASH_POTION);
    }

    /** Whether a potion or splash stack carries an instant-health or regeneration effect. */
    public static boolean heals(ItemStack stack) {
        // Stops at the first matching effect; a stack without potion contents has no effects to
        // scan and yields false.
        for (MobEffectInstance effect : effects(stack)) {
            if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a potion or splash stack carries fire resistance. */
    public static boolean resistsFire(ItemStack stack) {
        for (MobEffectInstance effect : effects(stack)) {
            if (effect.is(MobEffects.FIRE_RESISTANCE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks about an effect already applied to the entity, not about an item that would give one.
     */
    public static boolean isFireResistant(LivingEntity entity) {
        return entity.hasEffect(MobEffects.FIRE_RESISTANCE);
    }

    /** Whether {@code entity} currently has regeneration. */
    public static boolean isRegenerating(LivingEntity entity) {
        return entity.hasEffect(MobEffects.REGENERATION);
    }

    /**
     * Shared by heals and resistsFire. A missing potion-contents component becomes an empty list,
     * so callers never see null and simply find no effect.
     */
    private static Iterable<MobEffectInstance> effects(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents == null ? List.of() : contents.getAllEffects();
    }
}
