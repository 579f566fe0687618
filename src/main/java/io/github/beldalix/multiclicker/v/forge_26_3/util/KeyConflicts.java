package io.github.beldalix.multiclicker.v.forge_26_3.util;

import io.github.beldalix.multiclicker.v.forge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_3.module.Module;
import io.github.beldalix.multiclicker.v.forge_26_3.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.forge_26_3.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Who uses which key -- across the mod and the vanilla bindings.
 */
public final class KeyConflicts {
	/** One use: the thing that owns a key, and its human name. */
	public record Use(Object owner, Component name) {
	}

	private static Map<String, List<Use>> byKey = Map.of();

	private KeyConflicts() {
	}

	/** Rebuilds the index from the current bindings. */
	public static void refresh(Minecraft mc) {
		var mod = MultiClicker.get();
		Map<String, List<Use>> map = new LinkedHashMap<>();
		for (Module module : mod.modules()) {
			var key = module.keySetting();
			if (key != null) add(map, key.get(), key, module.name());
		}
		for (ClickChannel channel : mod.clicker().channels()) {
			add(map, channel.key.get(), channel.key, Component.translatable(channel.nameKey()));
		}
		for (String p : mod.config().profiles()) {
			add(map, mod.config().meta(p).key(), p, Component.translatable("multiclicker.gui.conflict.profile", p));
		}
		for (var binding : mc.options.keyMappings) {
			// Unbound mappings and the F3 debug combinations are skipped.
			if (binding.isUnbound() || isDebugCombination(binding.getName())) continue;
			add(map, binding.saveString(), binding, Component.translatable(binding.getName()));
		}
		byKey = map;
	}

	private static boolean isDebugCombination(String name) {
		return name.startsWith("key.debug.") && !name.equals("key.debug.overlay") && !name.equals("key.debug.modifier");
	}

	private static void add(Map<String, List<Use>> map, String key, Object owner, Component name) {
		if (key == null || key.isEmpty() || key.equals("key.keyboard.unknown")) return;
		map.computeIfAbsent(key, k -> new ArrayList<>(2)).add(new Use(owner, name));
	}

	/**
	 * The names of the other uses of a key: a key only conflicts when it
	 * is held by a *different* owner. Empty when there is no conflict.
	 */
	public static List<Component> others(Object owner, String key) {
		var uses = key == null ? null : byKey.get(key);
		if (uses == null || uses.size() < 2) return List.of();
		List<Component> others = new ArrayList<>();
		for (var use : uses) if (!use.owner().equals(owner)) others.add(use.name());
		return others;
	}

	/** Same question for a setting and its current key. */
	public static List<Component> others(KeySetting key) {
		return others(key, key.get());
	}

	/**
	 * Every key with two or more uses where at least one is not a vanilla
	 * binding or is one of the mod's own key mappings.
	 */
	public static Map<String, List<Use>> all() {
		Map<String, List<Use>> result = new LinkedHashMap<>();
		byKey.forEach((key, uses) -> {
			if (uses.size() > 1 && uses.stream()
                  .anyMatch(use -> !(use.owner() instanceof KeyMapping mapping) || mapping.getName().startsWith("key.multiclicker."))) result.put(key, uses);
		});
		return result;
	}

	/** "A, B, C" -- a conflict set flattened for the tooltip. */
	public static Component join(List<Component> names) {
		MutableComponent out = Component.empty();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) out.append(", ");
			out.append(names.get(i));
		}
		return out;
	}
}
