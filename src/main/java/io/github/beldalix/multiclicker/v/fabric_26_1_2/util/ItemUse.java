package io.github.beldalix.multiclicker.v.fabric_26_1_2.util;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * One deliberate item use: select, press use, watch what happens, let go, and put the selected
 * hotbar slot back.
 *
 * <p>Whether the item was used is judged by what became of the stack, compared with a copy taken
 * when the use began.
 */
public final class ItemUse {

    public enum Result {
        /** Still animating, or the call into the game has not gone through yet. */
        RUNNING,
        /** The stack was used, whether or not an animation was involved. */
        USED,
        /** The use did not happen or was given up. */
        FAILED
    }

    /** How many ticks one use is worth waiting for. */
    private static final int TIMEOUT = 100;

    /** After the first two ticks, the use press is retried only every this many ticks. */
    private static final int START_RETRY = 4;

    /** The hotbar slot to return to, {@code -1} when {@link #begin} did not switch it. */
    private int previousSlot = -1;
    /** The hotbar slot in use, {@code -1} means this press happens in the offhand. */
    private int slot = -1;
    private InteractionHand hand = InteractionHand.MAIN_HAND;
    private boolean active;
    private int timer;
    private boolean startedUsing;
    private boolean holdingUse;
    /** Instant items are used once and never held. */
    private boolean instant;
    private Predicate<ItemStack> stillValid = stack -> false;
    private ItemStack startStack = ItemStack.EMPTY;

    public boolean isActive() {
        return active;
    }

    /** Whether the use key is held down and must be released. */
    public boolean holdsUseKey() {
        return holdingUse;
    }

    public void begin(LocalPlayer player, int hotbarSlot, boolean instant,
                      Predicate<ItemStack> stillValid) {
        int selected = Slots.selected(player.getInventory());
        previousSlot = hotbarSlot != selected ? selected : -1;
        slot = hotbarSlot;
        hand = InteractionHand.MAIN_HAND;
        active = true;
        this.instant = instant;
        this.stillValid = stillValid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        // A copy of the stack before use, to compare against afterwards.
        startStack = player.getInventory().getItem(hotbarSlot).copy();
        Inventories.selectSlot(player, hotbarSlot);
    }

    /** The offhand press; nothing to select back afterwards. */
    public void beginOffhand(LocalPlayer player, boolean instant,
                             Predicate<ItemStack> stillValid) {
        previousSlot = -1;
        slot = -1;
        hand = InteractionHand.OFF_HAND;
        active = true;
        this.instant = instant;
        this.stillValid = stillValid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        startStack = player.getOffhandItem().copy();
    }

    /**
     * Advances the use by one tick: presses use until the item starts being used, holds the use key
     * while it is, and judges the result once it ends.
     *
     * @return the state of the item use this tick
     */
    public Result tick(Minecraft mc, LocalPlayer player) {
        timer++;
        ItemStack activeStack = hand == InteractionHand.OFF_HAND
                ? player.getOffhandItem()
                : player.getMainHandItem();
        /*
         * Give up when a screen is open, the timeout has passed, the selected slot changed, or the
         * item stopped being valid before its use started.
         */
        if (Screens.current(mc) != null
                || timer > TIMEOUT
                || (hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != slot)
                || (!stillValid.test(activeStack) && !startedUsing)) {
            finish(mc);
            return Result.FAILED;
        }
        if (!player.isUsingItem()) {
            if (startedUsing) {
                // The use has ended; judge it by what became of the stack.
                ItemStack current = hand == InteractionHand.OFF_HAND
                        ? player.getOffhandItem()
                        : player.getInventory().getItem(slot);
                boolean used = wasUsed(current);
                finish(mc);
                return used ? Result.USED : Result.FAILED;
            }
            // Press on the first two ticks, then only every START_RETRY ticks.
            boolean retryNow = timer <= 2 || timer % START_RETRY == 1;
            if (!retryNow || !Input.useItem(mc, hand)) {
                return Result.RUNNING;
            }
            if (instant) {
                // Instant items are done after one successful press.
                finish(mc);
                return Result.USED;
            }
            if (!player.isUsingItem()) {
                return Result.RUNNING;
            }
        }
        startedUsing = true;
        // Keep the use key held while the item is in use.
        Input.hold(mc.options.keyUse);
        holdingUse = true;
        return Result.RUNNING;
    }

    /** Releases the use key if held and restores the previously selected hotbar slot. */
    public void finish(Minecraft mc) {
        if (holdingUse) {
            Input.release(mc.options.keyUse);
            holdingUse = false;
        }
        if (mc.player != null
                && previousSlot != -1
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

    /**
     * Whether the stack came out of the use different from how it went in: a different item, or
     * the same item with a smaller count.
     */
    private boolean wasUsed(ItemStack now) {
        return !now.is(startStack.getItem()) || now.getCount() < startStack.getCount();
    }
}
