package io.github.beldalix.multiclicker.v.neoforge_26_2.util;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Shared "select an item, then use it" routine: selects a hotbar slot (or uses the offhand),
 * uses the item, and restores the previously selected slot afterwards if it was changed.
 * Failure stops the current sequence only.
 */
public final class ItemUse {

    public enum Result {
        RUNNING,
        USED,
        FAILED
    }

    private static final int TIMEOUT = 100;
    private static final int START_RETRY = 4;

    private int previousSlot = -1;
    private int slot = -1;
    private InteractionHand hand = InteractionHand.MAIN_HAND;
    private boolean active;
    private int timer;
    private boolean startedUsing;
    private boolean holdingUse;
    private boolean instant;
    private Predicate<ItemStack> stillValid = stack -> false;
    private ItemStack startStack = ItemStack.EMPTY;

    public boolean isActive() {
        return active;
    }

    /** Whether the sequence currently holds the use key down. */
    public boolean holdsUseKey() {
        return holdingUse;
    }

    /**
     * Select the given hotbar slot and start a sequence.
     * @param instant the item is used by a single click
     * @param stillValid whether the currently held item still fits the sequence
     */
    public void begin(LocalPlayer player, int hotbarSlot, boolean instant, Predicate<ItemStack> stillValid) {
        int current = Slots.selected(player.getInventory());
        previousSlot = hotbarSlot == current ? -1 : current;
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

    /** A use sequence for the item already in the offhand, without switching slots. */
    public void beginOffhand(LocalPlayer player, boolean instant, Predicate<ItemStack> stillValid) {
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

    public Result tick(Minecraft mc, LocalPlayer player) {
        timer++;
        ItemStack held = hand == InteractionHand.OFF_HAND ? player.getOffhandItem() : player.getMainHandItem();
        if (Screens.current(mc) != null || timer > TIMEOUT
                || hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != slot
                || !stillValid.test(held) && !startedUsing) {
            finish(mc);
            return Result.FAILED;
        }
        if (player.isUsingItem()) {
            startedUsing = true;
            Input.hold(mc.options.keyUse);
            holdingUse = true;
            return Result.RUNNING;
        }
        if (startedUsing) {
            ItemStack now = hand == InteractionHand.OFF_HAND ? player.getOffhandItem() : player.getInventory().getItem(slot);
            boolean used = wasUsed(now);
            finish(mc);
            return used ? Result.USED : Result.FAILED;
        }
        // click on the first ticks, then retry every few ticks until the use starts
        if ((timer <= 2 || timer % START_RETRY == 1) && Input.useItem(mc, hand)) {
            if (instant) {
                finish(mc);
                return Result.USED;
            }
            if (player.isUsingItem()) {
                startedUsing = true;
                Input.hold(mc.options.keyUse);
                holdingUse = true;
            }
        }
        return Result.RUNNING;
    }

    public void finish(Minecraft mc) {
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

    /** Whether the item started being used continuously during this sequence. */
    public boolean startedUsing() {
        return startedUsing;
    }

    private boolean wasUsed(ItemStack now) {
        return !now.is(startStack.getItem()) || now.getCount() < startStack.getCount();
    }
}
