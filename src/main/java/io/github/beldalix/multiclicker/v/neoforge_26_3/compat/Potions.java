/*
 * Classifies potion item stacks by item type and by the effects stored in their potion contents.
 * It also checks for effects currently active on a living entity. Both stack effect checks read
 * effects through one shared helper.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Potion classification for 26.3.
 */
public final class Potions {
	private Potions() {
	}

	public static boolean isDrinkable(ItemStack stack) {
		return stack.is(Items.POTION);
	}

	public static boolean isSplash(ItemStack stack) {
		return stack.is(Items.SPLASH_POTION);
	}

	/**
	 * True if any listed effect is instant health or regeneration, so a stack with several effects
	 * counts as soon as one matches.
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

	private static Iterable<MobEffectInstance> effects(ItemStack stack) {
		// A stack without a potion contents component yields an empty list, so the effect loops
		// return false instead of failing on null.
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		return contents == null ? List.of() : contents.getAllEffects();
	}
}
