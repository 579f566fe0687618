package io.github.beldalix.multiclicker.v.fabric_26_3.util;

import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * The shared mechanics of driving an item use: select the slot, hold the use
 * key while the item is in use, and give up cleanly when the item never
 * starts, restoring the previous slot and releasing the key.
 *
 * <p>One instance models one pending use. Its owner supplies a condition that
 * must keep holding until the use starts, and the use is cancelled when it
 * fails.
 */
public final class ItemUse {

    private static final int TIMEOUT = 100;
    private static final int START_RETRY = 4;

    public enum Result {
        /** Still going; ask again next tick. */
        RUNNING,
        /** The use happened. */
        USED,
        /** Never started (or stopped); nothing usable happened. */
        FAILED
    }

    private boolean active;
    /** Slot to switch back to afterwards; {@code -1} when already selected or unswitched. */
    private int previousSlot = -1;
    /** Slot the use runs in; {@code -1} when it runs in the offhand. */
    private int slot = -1;
    private InteractionHand hand = InteractionHand.MAIN_HAND;
    private int timer;
    private boolean startedUsing;
    private boolean holdingUse;
    private boolean instant;
    private Predicate<ItemStack> stillValid = s -> false;
    private ItemStack startStack = ItemStack.EMPTY;

    public boolean isActive() {
        return active;
    }

    public boolean holdsUseKey() {
        return holdingUse;
    }

    /**
     * @param stillValid the condition on the held stack under which the use
     *                   keeps running until it has started.
     */
    public void begin(LocalPlayer player, int targetSlot, boolean instantUse, Predicate<ItemStack> stillValid) {
        int current = Slots.selected(player.getInventory());
        previousSlot = targetSlot != current ? current : -1;
        slot = targetSlot;
        hand = InteractionHand.MAIN_HAND;
        active = true;
        instant = instantUse;
        this.stillValid = stillValid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        startStack = player.getInventory().getItem(targetSlot).copy();
        Inventories.selectSlot(player, targetSlot);
    }

    /** Uses the offhand stack — nothing is switched, nothing is swapped back. */
    public void beginOffhand(LocalPlayer player, boolean instantUse, Predicate<ItemStack> stillValid) {
        previousSlot = -1;
        slot = -1;
        hand = InteractionHand.OFF_HAND;
        active = true;
        instant = instantUse;
        this.stillValid = stillValid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        startStack = player.getOffhandItem().copy();
    }

    public Result tick(Minecraft mc, LocalPlayer player) {
        timer++;
        // An open screen, a timeout, a changed selection or an item that no
        // longer qualifies before the use started all end the use.
        ItemStack held = hand == InteractionHand.OFF_HAND ? player.getOffhandItem() : player.getMainHandItem();
        if (Screens.current(mc) != null || timer > TIMEOUT
                || (hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != slot)
                || !(stillValid.test(held) || startedUsing)) {
            finish(mc);
            return Result.FAILED;
        }

        if (!player.isUsingItem()) {
            if (startedUsing) {
                ItemStack now = hand == InteractionHand.OFF_HAND
                        ? player.getOffhandItem() : player.getInventory().getItem(slot);
                boolean used = wasUsed(now);
                finish(mc);
                return used ? Result.USED : Result.FAILED;
            }
            // Try on the first two ticks, then every START_RETRY ticks.
            boolean poll = timer <= 2 || timer % START_RETRY == 1;
            if (poll && Input.useItem(mc, hand)) {
                if (instant) {
                    finish(mc);
                    return Result.USED;
                }
                if (!player.isUsingItem()) return Result.RUNNING;
            } else {
                return Result.RUNNING;
            }
        }

        startedUsing = true;
        Input.hold(mc.options.keyUse);
        holdingUse = true;
        return Result.RUNNING;
    }

    public void finish(Minecraft mc) {
        if (holdingUse) {
            Input.release(mc.options.keyUse);
            holdingUse = false;
        }
        // Only return to the previous slot if it wasn't already, and
        // only if nothing else has since taken the selection.
        if (mc.player != null && previousSlot != -1
                && Slots.selected(mc.player.getInventory()) == slot) {
            Inventories.selectSlot(mc.player, previousSlot);
        }
        active = false;
        previousSlot = -1;
        slot = -1;
        hand = InteractionHand.MAIN_HAND;
    }

    public boolean startedUsing() {
        return startedUsing;
    }

    private boolean wasUsed(ItemStack now) {
        return !now.is(startStack.getItem()) || now.getCount() < startStack.getCount();
    }
}
