package io.github.beldalix.multiclicker.v.forge_26_2.util;

import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * One deliberate item use, using the Input primitives.
 *
 * Items that take time to use keep the use key held once the use has started, until it ends.
 * Instant items are only pressed, never held.
 *
 * The item is selected for the whole attempt and given back on finish, so a use click never lands
 * on whatever else sits in the held slot.
 */
public final class ItemUse {

    /** Ticks after which an attempt is given up. */
    private static final int TIMEOUT = 100;

    /** Initial use clicks are retried this many ticks apart until one starts a use. */
    private static final int START_RETRY = 4;

    /** The outcome of advancing by one tick. */
    public enum Result {
        RUNNING, USED, FAILED
    }

    private int previousSlot = -1;
    private int slot = -1;
    private InteractionHand hand = InteractionHand.MAIN_HAND;
    private boolean active;
    private int timer;
    private boolean startedUsing;
    private boolean holdingUse;
    private boolean instant;
    private Predicate<ItemStack> stillValid = s -> false;
    private ItemStack startStack = ItemStack.EMPTY;

    public boolean isActive() {
        return active;
    }

    /** Whether the use key is currently held down by this use. */
    public boolean holdsUseKey() {
        return holdingUse;
    }

    /**
     * Starts a use attempt with the given hotbar slot, remembering what to reselect afterward.
     * {@code instant} items are pressed once a use click goes through and never held.
     */
    public void begin(final LocalPlayer player, final int hotbarSlot, final boolean instant,
            final Predicate<ItemStack> stillValid) {
        final int current = Slots.selected(player.getInventory());
        previousSlot = hotbarSlot != current ? current : -1;
        slot = hotbarSlot;
        hand = InteractionHand.MAIN_HAND;
        active = true;
        this.instant = instant;
        this.stillValid = stillValid;
        timer = 0;
        startedUsing = false;
        holdingUse = false;
        startStack = player.getInventory().getItem(hotbarSlot).copy();
        Inventories.selectSlot(player, hotbarSlot);
    }

    /** Starts a use with the off hand instead. Nothing is reselected. */
    public void beginOffhand(final LocalPlayer player, final boolean instant,
            final Predicate<ItemStack> stillValid) {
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

    /** Advances one tick. Finishes by itself on any result other than RUNNING. */
    public Result tick(final Minecraft mc, final LocalPlayer player) {
        timer++;
        final ItemStack held = hand == InteractionHand.OFF_HAND
                ? player.getOffhandItem() : player.getMainHandItem();

        final boolean aborted = Screens.current(mc) != null || timer > TIMEOUT
                || (hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != slot)
                || (!stillValid.test(held) && !startedUsing);
        if (aborted) {
            finish(mc);
            return Result.FAILED;
        }

        if (!player.isUsingItem()) {
            if (startedUsing) {
                final ItemStack now = hand == InteractionHand.OFF_HAND
                        ? player.getOffhandItem() : player.getInventory().getItem(slot);
                final boolean used = wasUsed(now);
                finish(mc);
                return used ? Result.USED : Result.FAILED;
            }

            // Press use on the first two ticks, then every START_RETRY ticks, until a use starts.
            final boolean fire = timer <= 2 || timer % START_RETRY == 1;
            if (fire && Input.useItem(mc, hand)) {
                if (instant) {
                    finish(mc);
                    return Result.USED;
                }
                if (!player.isUsingItem()) {
                    return Result.RUNNING;
                }
            } else {
                return Result.RUNNING;
            }
        }

        startedUsing = true;
        Input.hold(mc.options.keyUse);
        holdingUse = true;
        return Result.RUNNING;
    }

    /** Releases the use key and gives the player their selected slot back. Idempotent. */
    public void finish(final Minecraft mc) {
        if (holdingUse) {
            Input.release(mc.options.keyUse);
            holdingUse = false;
        }
        if (mc.player != null && previousSlot != -1
                && Slots.selected(mc.player.getInventory()) == slot) {
            Inventories.selectSlot(mc.player, previousSlot);
        }
        active = false;
        previousSlot = -1;
        slot = -1;
        hand = InteractionHand.MAIN_HAND;
    }

    /** Whether the item use has started. */
    public boolean startedUsing() {
        return startedUsing;
    }

    private boolean wasUsed(final ItemStack now) {
        return !now.is(startStack.getItem()) || now.getCount() < startStack.getCount();
    }
}
