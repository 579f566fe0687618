package io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Client;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.ItemUse;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

/**
 * Eats once the food level falls to the threshold: food in the offhand where it is, else the first
 * food in the hotbar.
 */
public class AutoEatModule extends Module {
    /** Ticks to wait after a meal that failed. */
    private static final int RETRY_COOLDOWN = 20;

    /** Eat at or below this food level; 20 is full. */
    public final IntSetting food = add(new IntSetting("food", 14, 1, 19, Unit.NONE));

    private final ItemUse use = new ItemUse();
    private int cooldown;

    public AutoEatModule() {
        super("auto_eat", Category.SURVIVAL, true, true);
    }

    /** Whether a meal is under way. */
    public boolean isBusy() {
        // A meal left active while the module is not running does not count as busy.
        return use.isActive() && isRunning();
    }

    @Override
    public void stop(Minecraft mc) {
        // Ends a meal in progress and clears the retry wait, so a restart can eat at once.
        if (use.isActive()) use.finish(mc);
        cooldown = 0;
    }

    @Override
    public void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // The checks below run only between meals. Once a meal has begun, it is ticked until it
        // ends, even if a screen opens.
        if (!use.isActive()) {
            // After a failed meal, waits 20 ticks before looking for food again.
            if (cooldown > 0) {
                cooldown--;
                return;
            }
            MultiClicker mod = MultiClicker.get();
            // Eats only at or below the threshold: with the default 14, a food level of 15 does
            // nothing.
            if (Screens.current(mc) != null
                    || player.isCreative()
                    || player.isDeadOrDying()
                    || player.getFoodData().getFoodLevel() > food.get()
                    // Item use the clicker does not own is left alone, and so is auto potion.
                    || player.isUsingItem() && !mod.clicker().isHoldingUse()
                    || mod.autoPotion().isBusy()) return;
            // Offhand food comes first and is eaten where it is, before any hotbar slot is tried.
            if (isEdible(mc, player.getOffhandItem())) {
                use.beginOffhand(player, false, AutoEatModule::isFood);
            } else {
                int slot = find(mc, player);
                if (slot == -1) return;
                use.begin(player, slot, false, AutoEatModule::isFood);
            }
        }

        ItemUse.Result result = use.tick(mc, player);
        // A used meal counts one food; a failed one starts the retry wait.
        if (result == ItemUse.Result.USED) MultiClicker.get().stats().add(Stat.FOOD, 1);
        if (result == ItemUse.Result.FAILED) cooldown = RETRY_COOLDOWN;
    }

    /** The first hotbar food this world has enabled, or -1. */
    private static int find(Minecraft mc, LocalPlayer player) {
        for (int i = 0; i < 9; i++) {
            if (isEdible(mc, player.getInventory().getItem(i))) return i;
        }
        return -1;
    }

    /** Food that this world has enabled. */
    private static boolean isEdible(Minecraft mc, ItemStack stack) {
        // Food the world has not enabled is skipped, in the offhand as well as the hotbar.
        return isFood(stack) && Client.itemEnabled(mc, stack);
    }

    private static boolean isFood(ItemStack stack) {
        return stack.has(DataComponents.FOOD);
    }
}
