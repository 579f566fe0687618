package io.github.beldalix.multiclicker.v.fabric_26_1_2.util;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Who else already listens on a key: module keys, click channels, profile shortcuts and the game's
 * own key mappings, grouped by the saved key name.
 */
public final class KeyConflicts {

    /** One of possibly several uses of a key. */
    public record Use(Object owner, Component name) {
    }

    private static Map<String, List<Use>> byKey = Map.of();

    private KeyConflicts() {
    }

    /** Rebuilds the map from the modules, click channels, profiles and game key mappings. */
    public static void refresh(Minecraft mc) {
        MultiClicker mod = MultiClicker.get();
        Map<String, List<Use>> map = new LinkedHashMap<>();
        for (io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Module module : mod.modules()) {
            KeySetting key = module.keySetting();
            if (key != null) {
                add(map, key.get(), key, module.name());
            }
        }
        for (ClickChannel channel : mod.clicker().channels()) {
            add(map, channel.key.get(), channel.key, Component.translatable(channel.nameKey()));
        }
        for (String profile : mod.config().profiles()) {
            add(map, mod.config().meta(profile).key(), profile,
                    Component.translatable("multiclicker.gui.conflict.profile", profile));
        }
        for (KeyMapping mapping : mc.options.keyMappings) {
            if (!mapping.isUnbound() && !isDebugCombination(mapping.getName())) {
                add(map, mapping.saveString(), mapping, Component.translatable(mapping.getName()));
            }
        }
        byKey = map;
    }

    /*
     * Debug key mappings other than the overlay and modifier keys are left out of the map.
     */
    private static boolean isDebugCombination(String name) {
        return name.startsWith("key.debug.")
                && !name.equals("key.debug.overlay")
                && !name.equals("key.debug.modifier");
    }

    private static void add(Map<String, List<Use>> map, String key, Object owner, Component name) {
        if (key == null || key.isEmpty() || key.equals("key.keyboard.unknown")) {
            return;
        }
        map.computeIfAbsent(key, k -> new ArrayList<>(2)).add(new Use(owner, name));
    }

    /** What else {@code owner} shares {@code key} with; nothing when nobody does. */
    public static List<Component> others(Object owner, String key) {
        List<Use> uses = key == null ? null : byKey.get(key);
        if (uses == null || uses.size() < 2) {
            return List.of();
        }
        List<Component> others = new ArrayList<>();
        for (Use use : uses) {
            if (!use.owner().equals(owner)) {
                others.add(use.name());
            }
        }
        return others;
    }

    /** Sugar for the key setting rows, which pass themselves as their own owner. */
    public static List<Component> others(KeySetting key) {
        return others(key, key.get());
    }

    /**
     * Every key with more than one use, where at least one of the uses is ours: anything that is not
     * a game key mapping, or a mapping of our own.
     */
    public static Map<String, List<Use>> all() {
        Map<String, List<Use>> result = new LinkedHashMap<>();
        byKey.forEach((key, uses) -> {
            if (uses.size() > 1 && uses.stream().anyMatch(KeyConflicts::worthReporting)) {
                result.put(key, uses);
            }
        });
        return result;
    }

    private static boolean worthReporting(Use use) {
        return !(use.owner() instanceof KeyMapping mapping) || mapping.getName().startsWith("key.multiclicker.");
    }

    /** The names joined with commas. */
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
