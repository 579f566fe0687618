/*
 * Builds a snapshot of which owners use each key string and answers conflict queries from it.
 * refresh collects module keys, clicker channel keys, profile keys and bound game key mappings
 * into an insertion-ordered map, then swaps it in whole. others and all only read the last
 * snapshot, so refresh must run before they reflect changed bindings. Keys are compared by their
 * saved string form.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.util;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Поиск конфликтов назначений клавиш между модулями, каналами кликера, профилями и
 * привязками игры.
 */
public final class KeyConflicts {

	/** Одно назначение клавиши: владелец и его отображаемое имя. */
	public record Use(Object owner, Component name) {}

	/**
	 * Starts empty, so queries before the first refresh report no conflicts.
	 */
	private static Map<String, List<Use>> byKey = Map.of();

	private KeyConflicts() {}

	/** Пересчитывает все назначения клавиш. */
	public static void refresh(Minecraft mc) {
		MultiClicker mod = MultiClicker.get();
		Map<String, List<Use>> map = new LinkedHashMap<>();

		for (Module m : mod.modules()) {
			KeySetting key = m.keySetting();
			if (key != null) {
				add(map, key.get(), key, m.name());
			}
		}
		for (ClickChannel c : mod.clicker().channels()) {
			add(map, c.key.get(), c.key,
					Component.translatable(c.nameKey()));
		}
		for (String name : mod.config().profiles()) {
			add(map, mod.config().meta(name).key(), name,
					Component.translatable(
							"multiclicker.gui.conflict.profile", name));
		}
		for (KeyMapping km : mc.options.keyMappings) {
			// Unbound mappings and most debug key combinations are skipped so they never count as
			// conflicts.
			if (!km.isUnbound() && !isDebugCombination(km.getName())) {
				add(map, km.saveString(), km,
						Component.translatable(km.getName()));
			}
		}

		byKey = map;
	}

	private static boolean isDebugCombination(String name) {
		// Every key.debug. mapping except the overlay and modifier keys is excluded.
		return name.startsWith("key.debug.")
				&& !name.equals("key.debug.overlay")
				&& !name.equals("key.debug.modifier");
	}

	private static void add(Map<String, List<Use>> map, String key,
			Object owner, Component name) {
		// Null, empty and the unknown-key string mean unassigned and are not recorded.
		if (key == null || key.isEmpty()
				|| key.equals("key.keyboard.unknown")) {
			return;
		}
		map.computeIfAbsent(key, k -> new ArrayList<>(2))
				.add(new Use(owner, name));
	}

	/** Имена других назначений той же клавиши, кроме самого владельца. */
	public static List<Component> others(Object owner, String key) {
		List<Use> uses = key == null ? null : byKey.get(key);
		// A single use cannot conflict, so fewer than two uses return an empty list without
		// scanning.
		if (uses == null || uses.size() < 2) {
			return List.of();
		}
		List<Component> names = new ArrayList<>();
		for (Use use : uses) {
			// Owners match by equals. A profile owner is its name string, and a module or channel
			// owner is its KeySetting, which is what others(KeySetting) passes.
			if (!use.owner().equals(owner)) {
				names.add(use.name());
			}
		}
		return names;
	}

	public static List<Component> others(KeySetting key) {
		return others(key, key.get());
	}

	/** Клавиши с несколькими назначениями, среди которых есть хотя бы одно не ванильное. */
	public static Map<String, List<Use>> all() {
		Map<String, List<Use>> result = new LinkedHashMap<>();
		byKey.forEach((key, uses) -> {
			// Конфликты только между ванильными привязками пропускаются.
			if (uses.size() > 1
					&& uses.stream().anyMatch(u -> !(u.owner() instanceof KeyMapping km)
							|| km.getName().startsWith("key.multiclicker."))) {
				result.put(key, uses);
			}
		});
		return result;
	}

	/**
	 * Separates names with a comma and a space; an empty list gives an empty component.
	 */
	public static Component join(List<Component> names) {
		MutableComponent text = Component.empty();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				text.append(", ");
			}
			text.append(names.get(i));
		}
		return text;
	}
}
