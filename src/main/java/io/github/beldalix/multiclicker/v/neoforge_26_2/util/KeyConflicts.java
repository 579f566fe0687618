package io.github.beldalix.multiclicker.v.neoforge_26_2.util;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class KeyConflicts {

    /** One use of a key: which owner it is and how it should be called. */
    public record Use(Object owner, Component name) {
    }

    private static Map<String, List<Use>> byKey = Map.of();

    private KeyConflicts() {
    }

    /** Rebuild the map of key uses. */
    public static void refresh(Minecraft mc) {
        MultiClicker mod = MultiClicker.get();
        Map<String, List<Use>> map = new LinkedHashMap<>();
        for (io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module module : mod.modules()) {
            KeySetting key = module.keySetting();
            if (key != null) add(map, key.get(), key, module.name());
        }
        for (ClickChannel channel : mod.clicker().channels()) {
            add(map, channel.key.get(), channel.key, Component.translatable(channel.nameKey()));
        }
        for (String profile : mod.config().profiles()) {
            add(map, mod.config().meta(profile).key(), profile,
                    Component.translatable("multiclicker.gui.conflict.profile", profile));
        }
        // bound key mappings of the game, except debug combinations
        for (KeyMapping mapping : mc.options.keyMappings) {
            if (!mapping.isUnbound() && !isDebugCombination(mapping.getName())) {
                add(map, mapping.saveString(), mapping, Component.translatable(mapping.getName()));
            }
        }
        byKey = map;
    }

    /**
     * Debug screen combinations (F3 + key). The overlay/modifier keys are real
     * keybinds and counted; the other keys are only parts of a combination.
     */
    private static boolean isDebugCombination(String name) {
        return name.startsWith("key.debug.")
                && !name.equals("key.debug.overlay") && !name.equals("key.debug.modifier");
    }

    private static void add(Map<String, List<Use>> map, String key, Object owner, Component name) {
        if (key == null || key.isEmpty() || key.equals("key.keyboard.unknown")) return;
        map.computeIfAbsent(key, k -> new ArrayList<>(2)).add(new Use(owner, name));
    }

    /** The others using the key, except for the owner itself. Empty = no warning. */
    public static List<Component> others(Object owner, String key) {
        List<Use> uses = key == null ? null : byKey.get(key);
        if (uses == null || uses.size() < 2) return List.of();
        List<Component> others = new ArrayList<>();
        for (Use use : uses) {
            if (!use.owner().equals(owner)) others.add(use.name());
        }
        return others;
    }

    public static List<Component> others(KeySetting key) {
        return others(key, key.get());
    }

    /** All keys used more than once where at least one use belongs to this mod. */
    public static Map<String, List<Use>> all() {
        Map<String, List<Use>> result = new LinkedHashMap<>();
        byKey.forEach((key, uses) -> {
            if (uses.size() > 1 && uses.stream().anyMatch(use -> !(use.owner() instanceof KeyMapping)
                    || ((KeyMapping) use.owner()).getName().startsWith("key.multiclicker.")))
                result.put(key, uses);
        });
        return result;
    }

    public static Component join(List<Component> names) {
        MutableComponent text = Component.empty();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) text.append(", ");
            text.append(names.get(i));
        }
        return text;
    }
}
