package io.github.beldalix.multiclicker.v.forge_26_2.util;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.forge_26_2.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * The complete map of key bindings: every controls-screen binding plus our profile keys, clicker
 * channels and the module toggles, used to find keys bound to more than one action.
 */
public final class KeyConflicts {

    /** One use of a binding. */
    public record Use(Object owner, Component name) {
    }

    private static Map<String, List<Use>> byKey = Map.of();

    private KeyConflicts() {
    }

    /** Rebuilds the map from the live bindings and module settings. */
    public static void refresh(final Minecraft mc) {
        final MultiClicker mod = MultiClicker.get();
        final Map<String, List<Use>> map = new LinkedHashMap<>();

        for (final Module module : mod.modules()) {
            final KeySetting key = module.keySetting();
            if (key != null) {
                add(map, key.get(), key, module.name());
            }
        }
        for (final ClickChannel channel : mod.clicker().channels()) {
            add(map, channel.key.get(), channel.key, Component.translatable(channel.nameKey()));
        }
        for (final String profile : mod.config().profiles()) {
            add(map, mod.config().meta(profile).key(), profile,
                    Component.translatable("multiclicker.gui.conflict.profile", profile));
        }
        for (final KeyMapping mapping : mc.options.keyMappings) {
            if (!mapping.isUnbound() && !isDebugCombination(mapping.getName())) {
                add(map, mapping.saveString(), mapping, Component.translatable(mapping.getName()));
            }
        }
        byKey = map;
    }

    /** The F3 shortcuts other than the overlay and the modifier itself; they are not collected. */
    private static boolean isDebugCombination(final String name) {
        return name.startsWith("key.debug.")
                && !name.equals("key.debug.overlay")
                && !name.equals("key.debug.modifier");
    }

    private static void add(final Map<String, List<Use>> map, final String key, final Object owner,
            final Component name) {
        if (key != null && !key.isEmpty() && !key.equals("key.keyboard.unknown")) {
            map.computeIfAbsent(key, k -> new ArrayList<>(2)).add(new Use(owner, name));
        }
    }

    /** Names of the other bindings sharing this key; empty when there is no conflict. */
    public static List<Component> others(final Object owner, final String key) {
        final List<Use> uses = key == null ? null : byKey.get(key);
        if (uses == null || uses.size() < 2) {
            return List.of();
        }
        final List<Component> others = new ArrayList<>();
        for (final Use use : uses) {
            if (!use.owner().equals(owner)) {
                others.add(use.name());
            }
        }
        return others;
    }

    /** Names of the other bindings sharing this module/channel's trigger. */
    public static List<Component> others(final KeySetting key) {
        return others(key, key.get());
    }

    /** Every conflicting key at once. */
    public static Map<String, List<Use>> all() {
        final Map<String, List<Use>> result = new LinkedHashMap<>();
        byKey.forEach((k, uses) -> {
            // Only conflicts involving at least one of our own bindings are reported;
            // vanilla-against-vanilla overlaps are left alone.
            if (uses.size() > 1 && uses.stream().anyMatch(
                    u -> !(u.owner() instanceof KeyMapping km) || km.getName().startsWith("key.multiclicker."))) {
                result.put(k, uses);
            }
        });
        return result;
    }

    /** Comma-separated names. */
    public static Component join(final List<Component> names) {
        final MutableComponent out = Component.empty();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                out.append(", ");
            }
            out.append(names.get(i));
        }
        return out;
    }
}
