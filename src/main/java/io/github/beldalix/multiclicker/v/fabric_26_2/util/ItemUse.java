package io.github.beldalix.multiclicker.v.fabric_26_2.util;

import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Slots;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Использование предмета, растянутое на несколько тиков.
 *
 * <p>Держит клавишу использования, пока предмет используется, и считает предмет потраченным,
 * только если стек в руке изменился. По завершении возвращает прежний слот хотбара.
 */
public final class ItemUse {

	public enum Result {
		/** Ещё идёт; ждать следующего тика. */
		RUNNING,
		/** Предмет израсходован. */
		USED,
		/** Не удалось начать использование или предмет пропал. */
		FAILED
	}

	/** Максимум тиков до отказа. */
	private static final int TIMEOUT = 100;
	/** Период повторных попыток начать использование. */
	private static final int START_RETRY = 4;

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

	public boolean holdsUseKey() {
		return holdingUse;
	}

	/** Переключается на слот хотбара, запоминая прежний. */
	public void begin(LocalPlayer player, int hotbarSlot, boolean instant, Predicate<ItemStack> stillValid) {
		int current = Slots.selected(player.getInventory());
		this.previousSlot = hotbarSlot != current ? current : -1;
		this.slot = hotbarSlot;
		this.hand = InteractionHand.MAIN_HAND;
		this.active = true;
		this.instant = instant;
		this.stillValid = stillValid;
		this.timer = 0;
		this.startedUsing = false;
		this.holdingUse = false;
		this.startStack = player.getInventory().getItem(hotbarSlot).copy();
		Inventories.selectSlot(player, hotbarSlot);
	}

	/** Использует предмет во второй руке, не переключая слоты. */
	public void beginOffhand(LocalPlayer player, boolean instant, Predicate<ItemStack> stillValid) {
		this.previousSlot = -1;
		this.slot = -1;
		this.hand = InteractionHand.OFF_HAND;
		this.active = true;
		this.instant = instant;
		this.stillValid = stillValid;
		this.timer = 0;
		this.startedUsing = false;
		this.holdingUse = false;
		this.startStack = player.getOffhandItem().copy();
	}

	public Result tick(Minecraft mc, LocalPlayer player) {
		timer++;
		ItemStack held = hand == InteractionHand.OFF_HAND ? player.getOffhandItem()
				: player.getMainHandItem();
		if (Screens.current(mc) != null || timer > TIMEOUT
				|| (hand == InteractionHand.MAIN_HAND && Slots.selected(player.getInventory()) != slot)
				|| (!stillValid.test(held)
						&& !startedUsing)) {
			finish(mc);
			return Result.FAILED;
		}

		if (!player.isUsingItem()) {
			if (startedUsing) {
				// Использование закончилось; потрачен ли предмет, видно по изменению стека.
				ItemStack stack = hand == InteractionHand.OFF_HAND
						? player.getOffhandItem()
						: player.getInventory().getItem(slot);
				boolean spent = wasUsed(stack);
				finish(mc);
				return spent ? Result.USED : Result.FAILED;
			}
			// Первые два тика пробуем каждый раз, дальше раз в START_RETRY тиков.
			boolean retryNow = timer <= 2 || timer % START_RETRY == 1;
			if (retryNow && Input.useItem(mc, hand)) {
				if (instant) {
					finish(mc);
					return Result.USED;
				}
				if (!player.isUsingItem()) {
					return Result.RUNNING;
				}
				startedUsing = true;
				Input.hold(mc.options.keyUse);
				holdingUse = true;
			}
			return Result.RUNNING;
		}

		startedUsing = true;
		Input.hold(mc.options.keyUse);
		holdingUse = true;
		return Result.RUNNING;
	}

	/** Восстанавливает входные данные и слот. */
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

	public boolean startedUsing() {
		return startedUsing;
	}

	private boolean wasUsed(ItemStack now) {
		return !now.is(startStack.getItem()) || now.getCount() < startStack.getCount();
	}
}
