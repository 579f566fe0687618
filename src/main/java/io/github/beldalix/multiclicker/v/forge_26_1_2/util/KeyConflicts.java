package io.github.beldalix.multiclicker.v.forge_26_1_2.util;

import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Collects every key binding in use — module keys, clicker channels, profile switches and vanilla controls — and
 * finds keys that are bound more than once.
 */
public final class KeyConflicts {

    /**
     * One use of a binding: who and under what name.
     */
    public record Use(Object owner, Component name) {
    }

    /**
     * Binding → who uses them. Replaced whole and at once.
     */
    private static Map<String, List<Use>> byKey = Map.of();

    private KeyConflicts() {
    }

    /**
     * Rebuilds the map of bindings.
     */
    public static void refresh(Minecraft mc) {
        MultiClicker mod = MultiClicker.get();
        // Insertion order is modules, channels, profiles, then vanilla mappings, and names are
        // joined in that order.
        Map<String, List<Use>> found = new LinkedHashMap<>();

        for (io.github.beldalix.multiclicker.v.forge_26_1_2.module.Module module : mod.modules()) {
            KeySetting key = module.keySetting();
            if (key != null) {
                add(found, key.get(), key, module.name());
            }
        }

        for (ClickChannel channel : mod.clicker().channels()) {
            // Channels are added whatever their key, because add drops empty and unknown keys.
            add(found, channel.key.get(), channel.key, Component.translatable(channel.nameKey()));
        }

        for (String profile : mod.config().profiles()) {
            // The owner is the profile name string, so others() matches a profile owner by string
            // equality.
            add(found, mod.config().meta(profile).key(), profile, Component.translatable("multiclicker.gui.conflict.profile", profile));
        }

        for (KeyMapping mapping : mc.options.keyMappings) {
            // Debug combinations are skipped.
            if (!mapping.isUnbound() && !isDebugCombination(mapping.getName())) {
                // Keyed by saveString, so a vanilla binding shares an entry with any setting
                // holding the same string.
                add(found, mapping.saveString(), mapping, Component.translatable(mapping.getName()));
            }
        }

        // The map is swapped in only once complete, so queries never see a half-built map.
        byKey = found;
    }

    private static boolean isDebugCombination(String name) {
        if (!name.startsWith("key.debug.")) {
            return false;
        }
        // The overlay and the modifier keys are not combinations.
        return !name.equals("key.debug.overlay") && !name.equals("key.debug.modifier");
    }

    private static void add(Map<String, List<Use>> out, String key, Object owner, Component name) {
        // "key.keyboard.unknown" is the stored form of an unbound key, so it never counts as a
        // conflict.
        if (key == null || key.isEmpty() || key.equals("key.keyboard.unknown")) {
            return;
        }

        out.computeIfAbsent(key, k -> new ArrayList<>(2)).add(new Use(owner, name));
    }

    // ───────────────────────── queries ─────────────────────────

    /**
     * The other users of the key, without the owner itself; empty unless the key is shared.
     */
    public static List<Component> others(Object owner, String key) {
        List<Use> uses = key == null ? null : byKey.get(key);
        // A single user means no conflict, so an unshared or unknown key returns an empty list.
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

    public static List<Component> others(KeySetting key) {
        return others(key, key.get());
    }

    /**
     * All shared keys where at least one user is a MultiClicker binding.
     */
    public static Map<String, List<Use>> all() {
        Map<String, List<Use>> result = new LinkedHashMap<>();
        byKey.forEach((key, uses) -> {
            if (uses.size() <= 1) {
                return;
            }
            // Any owner that is not a KeyMapping counts as ours, as does a mapping named
            // key.multiclicker.*. Clashes between vanilla controls alone are left out.
            boolean involvesUs = uses.stream().anyMatch(u -> !(u.owner() instanceof KeyMapping mapping) || mapping.getName().startsWith("key.multiclicker."));
            if (involvesUs) {
                result.put(key, uses);
            }
        });

        return result;
    }

    public static Component join(List<Component> names) {
        MutableComponent joined = Component.empty();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                // The separator goes only between names: A, B, C gives "A, B, C", and an empty
                // list gives an empty component.
                joined.append(", ");
            }
            joined.append(names.get(i));
        }

        return joined;
    }
}
