package io.github.beldalix.multiclicker.v.forge_26_2.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/** Potion queries; a potion's effects are read from the item's {@code DataComponents.POTION_CONTENTS}. */
public final class Potions {

    private Potions() {}

    /** Whether this is a potion that can be drunk. */
    public static boolean isDrinkable(ItemStack stack) {
        // Only the plain potion item counts; splash and lingering potions are separate items and
        // give false.
        return stack.is(Items.POTION);
    }

    /** Whether this is a splash potion. */
    public static boolean isSplash(ItemStack stack) {
        // Lingering potions are a different item and give false.
        return stack.is(Items.SPLASH_POTION);
    }

    /** Whether drinking this restores health directly or over time. */
    public static boolean heals(ItemStack stack) {
        // One matching effect is enough. A stack with no potion contents yields no effects and
        // gives false.
        for (MobEffectInstance effect : effects(stack)) {
            // Instant health heals at once, and regeneration heals over time; either one counts.
            if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) {
                return true;
            }
        }
        return false;
    }

    /** Whether drinking this grants fire resistance. */
    public static boolean resistsFire(ItemStack stack) {
        for (MobEffectInstance effect : effects(stack)) {
            if (effect.is(MobEffects.FIRE_RESISTANCE)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the entity currently has fire resistance. */
    public static boolean isFireResistant(LivingEntity entity) {
        return entity.hasEffect(MobEffects.FIRE_RESISTANCE);
    }

    /** Whether the entity currently has regeneration. */
    public static boolean isRegenerating(LivingEntity entity) {
        return entity.hasEffect(MobEffects.REGENERATION);
    }

    private static Iterable<MobEffectInstance> effects(ItemStack stack) {
        // Items without this component give null, which is treated as having no effects.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents == null ? List.of() : contents.getAllEffects();
    }
}
