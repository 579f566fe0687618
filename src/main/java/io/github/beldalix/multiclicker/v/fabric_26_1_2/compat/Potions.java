/*
 * Tells drinkable from splash potions and checks which effects a potion stack carries, and whether
 * a living entity has fire resistance or regeneration. heals and resistsFire scan the list from
 * effects, and a stack without potion contents counts as having no effects.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

// Potion kinds and effects for this build.
public final class Potions {
  private Potions() {}

  public static boolean isDrinkable(final ItemStack stack) {
    return stack.is(Items.POTION);
  }

  public static boolean isSplash(final ItemStack stack) {
    return stack.is(Items.SPLASH_POTION);
  }

  public static boolean heals(final ItemStack stack) {
    for (final MobEffectInstance effect : effects(stack)) {
      // Either instant health or regeneration counts as healing, and the first match ends the
      // scan.
      if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) {
        return true;
      }
    }
    return false;
  }

  public static boolean resistsFire(final ItemStack stack) {
    for (final MobEffectInstance effect : effects(stack)) {
      if (effect.is(MobEffects.FIRE_RESISTANCE)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isFireResistant(final LivingEntity entity) {
    return entity.hasEffect(MobEffects.FIRE_RESISTANCE);
  }

  public static boolean isRegenerating(final LivingEntity entity) {
    return entity.hasEffect(MobEffects.REGENERATION);
  }

  private static Iterable<MobEffectInstance> effects(final ItemStack stack) {
    final PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
    // getAllEffects covers both the base potion's effects and any custom ones, so either kind can
    // make heals or resistsFire true.
    return contents == null ? List.of() : contents.getAllEffects();
  }
}
