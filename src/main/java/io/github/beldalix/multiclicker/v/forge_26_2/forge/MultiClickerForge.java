package io.github.beldalix.multiclicker.v.forge_26_2.forge;

import io.github.beldalix.multiclicker.boot.VariantEntry;
import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/** Forge entry point for this variant; wires the shared mod into the loader's events. */
@VariantEntry("multiclicker")
public class MultiClickerForge {

    public MultiClickerForge(FMLJavaModLoadingContext context) {
        // The mod is client-only; nothing to do on a dedicated server.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }

        // Created before any listener is added, because they use its key mappings and handlers. It
        // is given the config directory and the mod version as text.
        MultiClicker mod = MultiClicker.init(
                FMLPaths.CONFIGDIR.get(), context.getContainer().getModInfo().getVersion().toString());

        // Both bindings are registered through the bus.
        RegisterKeyMappingsEvent.BUS.addListener(event -> {
            // Both mappings must already exist on mod by the time this event fires.
            event.register(mod.toggleKey);
            event.register(mod.menuKey);
        });

        HudHook.register(mod);

        // Gives the mods list a "Config" button that opens the mod's config screen.
        context.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new ConfigScreen(parent)));

        // Runs at the start of each client tick, before the game's own tick work.
        TickEvent.ClientTickEvent.Pre.BUS.addListener(event -> mod.onClientTick(Minecraft.getInstance()));
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(
                event -> Minecraft.getInstance().execute(mod::onDisconnect));
        // Shutdown gives the mod its last chance to act before the game closes.
        GameShuttingDownEvent.BUS.addListener(event -> mod.onClientStopping(Minecraft.getInstance()));
        WorldHook.register();
    }
}
