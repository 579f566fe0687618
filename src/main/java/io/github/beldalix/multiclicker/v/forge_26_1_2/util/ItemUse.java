package io.github.beldalix.multiclicker.v.forge_26_1_2.util;

import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Using an item as a small state machine: selects the hotbar slot (or takes the off hand), starts using the item,
 * holds the use key until the use ends and then restores the previously selected slot. The use fails when a screen
 * opens, the timeout passes, the selected slot changes or the item stops being valid before using started.
 */
public final class ItemUse {

    /**
     * Ticks after which the use is given up.
     */
    private static final int TIMEOUT = 100;

    /**
     * Ticks between attempts to start using the item.
     */
    private static final int START_RETRY = 4;

    public enum Result {RUNNING, USED, FAILED}

    /**
     * -1 means there is nothing to restore, either because the slot was already selected or
     * because the off hand is used.
     */
    private int previousSlot = -1;
    private int slot = -1;
    private InteractionHand hand = InteractionHand.MAIN_HAND;
    private boolean active;
    private int timer;

    /**
     * Whether the player has started using the item.
     */
    private boolean startedUsing;
    private boolean holdingUse;
    private boolean instant;
    /**
     * Condition the stack in hand must meet until using starts.
     */
    private Predicate<ItemStack> stillValid = stack -> false;
    /**
     * A copy is compared in wasUsed, so changes to the live stack during use show up as a
     * difference.
     */
    private ItemStack startStack = ItemStack.EMPTY;

    public boolean isActive() {
        return active;
    }

    /**
     * Whether the use key is currently held by this action.
     */
    public boolean holdsUseKey() {
        return holdingUse;
    }

    public void begin(LocalPlayer player, int hotbarSlot, boolean instant, Predicate<ItemStack> valid) {
        int selected = Slots.selected(player.getInventory());
        // The old slot is remembered only when actually switching, so finish never reselects the
        // slot it started on.
        previousSlot = hotbarSlot != selected ? selected : -1;
        this.slot = hotbarSlot;
        hand = InteractionHand.MAIN_HAND;
        active = true;
        this.instant = instant;
        this.stillValid = valid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        // The snapshot is read from the slot itself, before selectSlot changes the main hand.
        startStack = player.getInventory().getItem(hotbarSlot).copy();

        Inventories.selectSlot(player, hotbarSlot);
    }

    /**
     * Uses the item in the off hand without changing the selected slot.
     */
    public void beginOffhand(LocalPlayer player, boolean instant, Predicate<ItemStack> valid) {
        previousSlot = -1;
        slot = -1;
        hand = InteractionHand.OFF_HAND;
        active = true;
        this.instant = instant;
        this.stillValid = valid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        startStack = player.getOffhandItem().copy();
    }

    public Result tick(Minecraft mc, LocalPlayer player) {
        timer++;

        ItemStack activeStack = hand == InteractionHand.OFF_HAND ? player.getOffhandItem() : player.getMainHandItem();
        // A timer above TIMEOUT fails on tick 101. The validity check stops once using started, so
        // a stack consumed mid-use is not a failure.
        if (Screens.current(mc) != null || timer > TIMEOUT || hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != slot || !stillValid.test(activeStack) && !startedUsing) {
            finish(mc);
            return Result.FAILED;
        }

        if (!player.isUsingItem()) {
            if (startedUsing) {
                // Main hand reads the recorded slot rather than whatever is now held.
                ItemStack current = hand == InteractionHand.OFF_HAND ? player.getOffhandItem() : player.getInventory().getItem(slot);
                boolean used = wasUsed(current);
                finish(mc);
                return used ? Result.USED : Result.FAILED;
            }

            // Try on the first two ticks, then once every START_RETRY ticks.
            boolean retryNow = timer <= 2 || timer % START_RETRY == 1;
            if (!retryNow || !Input.useItem(mc, hand)) {
                return Result.RUNNING;
            }

            // Instant items count as used once the use call succeeds, and the use key is never
            // held for them.
            if (instant) {
                finish(mc);
                return Result.USED;
            }

            if (!player.isUsingItem()) {
                return Result.RUNNING;
            }
        }

        // Reached on a fresh start and on every tick while the player keeps using, so the hold is
        // re-issued each tick.
        startedUsing = true;
        Input.hold(mc.options.keyUse);
        holdingUse = true;

        return Result.RUNNING;
    }

    /**
     * Releases the use key and restores the previously selected slot.
     */
    public void finish(Minecraft mc) {
        if (holdingUse) {
            Input.release(mc.options.keyUse);
            holdingUse = false;
        }
        // Restores only while the slot chosen by begin is still selected, so a slot the player
        // picked meanwhile is kept.
        if (mc.player != null && previousSlot != -1 && Slots.selected(mc.player.getInventory()) == slot) {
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

    /**
     * The item counts as used when the stack turned into another item or got smaller.
     */
    private boolean wasUsed(ItemStack now) {
        // A stack of 16 becoming 15, empty or a different item counts as used. Sixteen of the same
        // item does not.
        return !now.is(startStack.getItem()) || now.getCount() < startStack.getCount();
    }
}
