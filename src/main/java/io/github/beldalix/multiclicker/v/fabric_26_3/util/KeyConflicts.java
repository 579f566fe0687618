package io.github.beldalix.multiclicker.v.fabric_26_3.util;

import io.github.beldalix.multiclicker.v.fabric_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_3.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_3.module.clicker.ClickChannel;
import io.github.beldalix.multiclicker.v.fabric_26_3.setting.KeySetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * An index of every key binding: module keys, click channel keys, profile keys
 * and vanilla mappings, rebuilt on {@link #refresh}, so the question "is this
 * key already taken?" is answered from a snapshot.
 */
public final class KeyConflicts {

    /** One use of a key: who holds it, and what that is called to the player. */
    public record Use(Object owner, Component name) {}

    private static Map<String, List<Use>> byKey = Map.of();

    private KeyConflicts() {}

    /**
     * Rebuilds the index of key uses.
     *
     * <p>Vanilla's <b>debug combinations</b> (F3 + key) are left out, except the
     * overlay and modifier keys themselves.
     */
    public static void refresh(Minecraft mc) {
        MultiClicker mod = MultiClicker.get();
        Map<String, List<Use>> map = new LinkedHashMap<>();
        for (Module m : mod.modules()) {
            KeySetting key = m.keySetting();
            if (key != null) add(map, key.get(), key, m.name());
        }
        for (ClickChannel ch : mod.clicker().channels()) {
            add(map, ch.key.get(), ch.key, Component.translatable(ch.nameKey()));
        }
        for (String name : mod.config().profiles()) {
            add(map, mod.config().meta(name).key(), name,
                    Component.translatable("multiclicker.gui.conflict.profile", name));
        }
        for (KeyMapping m : mc.options.keyMappings) {
            if (!m.isUnbound() && !isDebugCombination(m.getName())) {
                add(map, m.saveString(), m, Component.translatable(m.getName()));
            }
        }
        byKey = map;
    }

    private static boolean isDebugCombination(String name) {
        return name.startsWith("key.debug.")
                && !name.equals("key.debug.overlay")
                && !name.equals("key.debug.modifier");
    }

    private static void add(Map<String, List<Use>> map, String key, Object owner, Component name) {
        if (key == null || key.isEmpty() || key.equals("key.keyboard.unknown")) return;
        map.computeIfAbsent(key, k -> new ArrayList<>(2)).add(new Use(owner, name));
    }

    /** Everything else bound to {@code key}, excluding {@code self}. */
    public static List<Component> others(Object self, String key) {
        List<Use> uses = key == null ? null : byKey.get(key);
        if (uses == null || uses.size() < 2) return List.of();
        List<Component> out = new ArrayList<>();
        for (Use u : uses) if (!u.owner().equals(self)) out.add(u.name());
        return out;
    }

    public static List<Component> others(KeySetting self) {
        return others(self, self.get());
    }

    /**
     * Every key currently shared, with its users.
     */
    public static Map<String, List<Use>> all() {
        Map<String, List<Use>> out = new LinkedHashMap<>();
        byKey.forEach((key, uses) -> {
            // Two vanilla bindings sharing a key is the game's own business.
            // A conflict counts as ours when one of the uses is ours.
            if (uses.size() > 1 && uses.stream().anyMatch(u -> !(u.owner() instanceof KeyMapping m)
                    || m.getName().startsWith("key.multiclicker."))) {
                out.put(key, uses);
            }
        });
        return out;
    }

    /** Joins names with commas. */
    public static Component join(List<Component> names) {
        MutableComponent out = Component.empty();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) out.append(", ");
            out.append(names.get(i));
        }
        return out;
    }
}
