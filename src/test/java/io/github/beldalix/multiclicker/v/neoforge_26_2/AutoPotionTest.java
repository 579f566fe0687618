/*
 * Checks auto potion with clicking off. At health 6 the toggle selects the healing potion's slot,
 * the potion is drunk within 35 ticks and slot 0 comes back. A splash potion is thrown with the
 * pitch past 86 degrees and the old pitch restored, burning brings on fire resistance, and the
 * potion waits while auto eat is busy.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival.AutoPotionModule;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Auto potion heals and resists fire from the hotbar, and waits for auto eat. */
class AutoPotionTest extends ModTest {

    @BeforeEach
    void noClicking() {
        mod.clicker().setEnabled(false);
    }

    /**
     * Builds a potion item of the given kind carrying the given potion's contents.
     */
    private static ItemStack potion(Item item, Holder<Potion> potion) {
        return PotionContents.createItemStack(item, potion);
    }

    @Test
    void drinksAHealingPotionAtLowHealth() {
        mc.player.setHealth(6);
        hotbar(4, potion(Items.POTION, Potions.HEALING));

        toggle();
        assertEquals(4, mc.player.getInventory().getSelectedSlot());
        tick(35);
        // Healing takes 6 to 10, four health points, and leaves a glass bottle in the slot.
        assertEquals(10, mc.player.getHealth());
        assertEquals(0, mc.player.getInventory().getSelectedSlot());
        assertTrue(mc.player.getInventory().getItem(4).is(Items.GLASS_BOTTLE));
    }

    @Test
    void throwsASplashPotionLookingDownAndLooksBackUp() {
        mc.player.setHealth(6);
        mc.player.setXRot(10);
        hotbar(2, potion(Items.SPLASH_POTION, Potions.HEALING));

        toggle();
        tick(2);
        // Two ticks after the toggle the pitch is past 86 and the splash has already healed; three
        // more ticks bring the pitch back to 10 within 0.2.
        assertTrue(mc.player.getXRot() > 86);
        assertEquals(10, mc.player.getHealth());
        tick(3);
        assertEquals(10, mc.player.getXRot(), 0.2);
        assertTrue(mc.player.getInventory().getItem(2).isEmpty());
    }

    @Test
    void drinksFireResistanceWhenBurning() {
        mc.player.setRemainingFireTicks(200);
        hotbar(1, potion(Items.POTION, Potions.FIRE_RESISTANCE));

        toggle();
        tick(35);
        assertTrue(mc.player.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    @Test
    void waitsWhileAutoEatEats() {
        AutoPotionModule autoPotion = module(AutoPotionModule.class);
        // Food 10 is below the threshold and health 6 is low, so both modules want to act; after
        // 20 ticks auto eat holds slot 3 and auto potion is not busy.
        mc.player.getFoodData().setFoodLevel(10);
        hotbar(3, new ItemStack(Items.BREAD));
        hotbar(4, potion(Items.POTION, Potions.HEALING));

        toggle();
        mc.player.setHealth(6);
        tick(20);
        assertTrue(mod.autoEat().isBusy());
        assertFalse(autoPotion.isBusy());
        assertEquals(3, mc.player.getInventory().getSelectedSlot());

        tick(60);
        // 60 ticks later one bread has taken food to 15, and only then does the potion heal to 10.
        assertEquals(15, mc.player.getFoodData().getFoodLevel());
        assertEquals(10, mc.player.getHealth());
    }
}
