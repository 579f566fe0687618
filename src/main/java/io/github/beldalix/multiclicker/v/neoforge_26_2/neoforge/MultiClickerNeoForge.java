package io.github.beldalix.multiclicker.v.neoforge_26_2.neoforge;

import io.github.beldalix.multiclicker.boot.VariantEntry;
import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

/** NeoForge entry point for this variant; wires the shared mod into the loader's events. */
@VariantEntry("multiclicker")
public class MultiClickerNeoForge {

    public MultiClickerNeoForge(IEventBus modBus, ModContainer container, Dist dist) {
        // The mod is client-only; nothing to do on a dedicated server.
        if (dist != Dist.CLIENT) {
            return;
        }

        // Set up once on the client, with the config folder and this mod's version, before any
        // listener below can fire.
        MultiClicker mod = MultiClicker.init(FMLPaths.CONFIGDIR.get(), container.getModInfo().getVersion().toString());

        // Key registration is a mod bus event; the game events below go to NeoForge's own bus.
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            event.register(mod.toggleKey);
            event.register(mod.menuKey);
        });

        HudHook.register(mod);

        // Gives the mods list a "Config" button that opens the mod's config screen.
        container.registerExtensionPoint(IConfigScreenFactory.class, (owner, parent) -> new ConfigScreen(parent));

        // Pre runs the mod's tick at the start of each client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class, event -> mod.onClientTick(Minecraft.getInstance()));
        // execute queues onDisconnect on the game's main thread instead of running it inside the
        // event.
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class,
                event -> Minecraft.getInstance().execute(mod::onDisconnect));
        // Gives the mod a last call when the game shuts down.
        NeoForge.EVENT_BUS.addListener(GameShuttingDownEvent.class,
                event -> mod.onClientStopping(Minecraft.getInstance()));
    }
}
