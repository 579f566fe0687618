package io.github.beldalix.multiclicker.v.forge_26_3.util;

import io.github.beldalix.multiclicker.v.forge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_3.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Right-click use of an item: select the slot, start the use, hold the use
 * key, then swap back -- with a timeout and retries for starting the use.
 */
public final class ItemUse {
	private static final int TIMEOUT = 100; // 5 seconds
	private static final int START_RETRY = 4;

    public enum Result { RUNNING, USED, FAILED }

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
		return this.active;
	}

	public boolean holdsUseKey() {
		return this.holdingUse;
	}

	public void begin(LocalPlayer player, int itemSlot, boolean instant, Predicate<ItemStack> valid) {
        int selected = Slots.selected(player.getInventory());
        this.previousSlot = itemSlot != selected ? selected : -1;
		this.slot = itemSlot;
		this.hand = InteractionHand.MAIN_HAND;
		this.active = true;
		this.instant = instant;
		this.stillValid = valid;
		this.timer = 0;
		this.startedUsing = false;
		this.holdingUse = false;
        this.startStack = player.getInventory().getItem(itemSlot).copy();

        Inventories.selectSlot(player, itemSlot);
    }

    public void beginOffhand(LocalPlayer player, boolean instant, Predicate<ItemStack> valid) {
        this.previousSlot = -1;
        this.slot = -1;
        this.hand = InteractionHand.OFF_HAND;
        this.active = true;
        this.instant = instant;
        this.stillValid = valid;
        this.timer = 0;
        this.startedUsing = false;
        this.holdingUse = false;
        this.startStack = player.getOffhandItem().copy();
    }

	/** Call once per client tick while active. Watches input and drives use. */
	public Result tick(Minecraft mc, LocalPlayer player) {
		this.timer++;
		var held = this.hand == InteractionHand.OFF_HAND
				? player.getOffhandItem()
				: player.getMainHandItem();

        if (Screens.current(mc) != null
				|| this.timer > TIMEOUT
                || (this.hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != this.slot)
				|| !(this.stillValid.test(held) || this.startedUsing)
		) {
			finish(mc);
			return Result.FAILED;
		}

		if (!player.isUsingItem()) {
			if (this.startedUsing) {
				// We could see the use happening and now it stopped:
				// either it was consumed, or it was cancelled.
				var now = this.hand == InteractionHand.OFF_HAND
						? player.getOffhandItem()
						: player.getInventory().getItem(this.slot);
				boolean used = wasUsed(now);
				finish(mc);
				return used ? Result.USED : Result.FAILED;
			}
			// Start the use. The first ticks try immediately; if that did
			// not take, retry every few ticks.
			boolean startTick = this.timer <= 2 || this.timer % START_RETRY == 1;
			if (!startTick || !Input.useItem(mc, this.hand)) return Result.RUNNING;
			if (this.instant) {
				finish(mc);
				return Result.USED;
			}
			if (!player.isUsingItem()) return Result.RUNNING;
        }
		// The use is running: keep the use key held.
		this.startedUsing = true;
		Input.hold(mc.options.keyUse);
		this.holdingUse = true;
		return Result.RUNNING;
	}

	/** Leaves everything back where it was. Safe to call at any time. */
	public void finish(Minecraft mc) {
		if (this.holdingUse) {
			Input.release(mc.options.keyUse);
			this.holdingUse = false;
		}
        if (mc.player != null && this.previousSlot != -1 && Slots.selected(mc.player.getInventory()) == this.slot) Inventories.selectSlot(mc.player, this.previousSlot);
		this.active = false;
        this.previousSlot = -1;
        this.slot = -1;
        this.hand = InteractionHand.MAIN_HAND;
    }

	/** Whether the use was observed to start. */
	public boolean startedUsing() {
		return this.startedUsing;
	}

	private boolean wasUsed(ItemStack now) {
		return !now.is(this.startStack.getItem()) || now.getCount() < this.startStack.getCount();
	}
}
