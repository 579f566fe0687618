/*
 * Creates the shared mod from the loader's config directory and this mod's version, then hooks it
 * into Fabric: both key mappings, the HUD layer, a start-of-tick callback, and the disconnect and
 * shutdown events. The init call must come first, because every registration below uses the
 * instance it returns.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.fabric;

import io.github.beldalix.multiclicker.boot.VariantEntry;
import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric client entry point for this variant; wires the shared mod into Fabric API's events. The
 * config screen goes through ModMenu (ModMenuEntry).
 */
@VariantEntry("multiclicker")
public class MultiClickerFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        FabricLoader loader = FabricLoader.getInstance();
        // The friendly version string of the container with id multiclicker; with no such
        // container the start-up log line shows "unknown".
        String version = loader.getModContainer("multiclicker")
                .map(container -> container.getMetadata().getVersion().getFriendlyString())
                .orElse("unknown");
        MultiClicker mod = MultiClicker.init(loader.getConfigDir(), version);

        KeyMappingHelper.registerKeyMapping(mod.toggleKey);
        KeyMappingHelper.registerKeyMapping(mod.menuKey);

        HudHook.register(mod);

        ClientTickEvents.START_CLIENT_TICK.register(mod::onClientTick);
        // Deactivation on disconnect goes through client.execute, so setActive runs as a task on
        // the client's executor rather than inside the event callback.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> client.execute(mod::onDisconnect));
        ClientLifecycleEvents.CLIENT_STOPPING.register(mod::onClientStopping);
    }
}
