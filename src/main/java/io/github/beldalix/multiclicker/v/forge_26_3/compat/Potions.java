/*
 * Answers potion questions from an item stack's potion-contents component and from an entity's
 * active effects. The two stack checks share the private effects helper, which turns a stack
 * without that component into an empty list, so heals and resistsFire return false for such stacks
 * instead of failing.
 */
package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/** Potion type and effect queries. */
public final class Potions {
  private Potions() {}

  /**
   * Matches only the plain potion item; a splash potion fails this test.
   */
  public static boolean isDrinkable(ItemStack stack) {
    return stack.is(Items.POTION);
  }

  public static boolean isSplash(ItemStack stack) {
    return stack.is(Items.SPLASH_POTION);
  }

  /** Whether the potion restores health by any means. */
  public static boolean heals(ItemStack stack) {
    for (var effect : effects(stack)) {
      // Either effect is enough, so a potion holding only regeneration returns true on its first
      // match.
      if (effect.is(MobEffects.INSTANT_HEALTH) || effect.is(MobEffects.REGENERATION)) return true;
    }
    return false;
  }

  /** Whether the potion grants fire resistance. */
  public static boolean resistsFire(ItemStack stack) {
    for (var effect : effects(stack)) {
      if (effect.is(MobEffects.FIRE_RESISTANCE)) return true;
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
    PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
    // A missing component yields an empty list, so callers loop zero times.
    return contents == null ? List.of() : contents.getAllEffects();
  }
}
