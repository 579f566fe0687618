/*
 * Checks auto eat with clicking off and two bread in hotbar slot 3. At food level 14 it eats one
 * bread within 40 ticks, counts one FOOD and leaves slot 0 selected. Bread in the offhand is eaten
 * without any slot change, and at 15 nothing is eaten.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Auto eat eats from the offhand or the hotbar at its food threshold (14). */
class AutoEatTest extends ModTest {

    @BeforeEach
    void breadInTheHotbar() {
        mod.clicker().setEnabled(false);
        hotbar(3, new ItemStack(Items.BREAD, 2));
    }

    @Test
    void eatsAtTheThresholdAndCountsTheFood() {
        mc.player.getFoodData().setFoodLevel(14);
        toggle();
        tick(40);
        // 14 plus the 5 food points of one bread gives 19.
        assertEquals(19, mc.player.getFoodData().getFoodLevel());
        assertEquals(1, count(Stat.FOOD));
        assertEquals(1, mc.player.getInventory().getItem(3).getCount());
        assertEquals(0, mc.player.getInventory().getSelectedSlot());
    }

    @Test
    void eatsOffhandFoodWithoutSwitchingSlots() {
        hotbar(3, ItemStack.EMPTY);
        // Index 40 puts the bread in the offhand, as the count of 3 read back from getOffhandItem
        // shows.
        hotbar(40, new ItemStack(Items.BREAD, 4));
        mc.player.getFoodData().setFoodLevel(14);
        toggle();
        tick(40);
        assertEquals(19, mc.player.getFoodData().getFoodLevel());
        assertEquals(1, count(Stat.FOOD));
        assertEquals(3, mc.player.getOffhandItem().getCount());
        assertEquals(0, mc.player.getInventory().getSelectedSlot());
    }

    @Test
    void leavesTheFoodAboveTheThreshold() {
        mc.player.getFoodData().setFoodLevel(15);
        toggle();
        tick(40);
        assertEquals(15, mc.player.getFoodData().getFoodLevel());
        assertEquals(0, count(Stat.FOOD));
    }
}
