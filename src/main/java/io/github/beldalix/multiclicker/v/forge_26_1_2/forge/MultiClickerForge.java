/*
 * Boots the mod on the client only and connects it to Forge: it builds the shared MultiClicker
 * instance from the config directory and mod version string. It then registers the two key
 * mappings, the HUD hook and the config-screen factory, and adds listeners for client ticks,
 * logout and game shutdown that forward to that instance.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.forge;

import io.github.beldalix.multiclicker.boot.VariantEntry;
import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

@VariantEntry("multiclicker")
public class MultiClickerForge {
    public MultiClickerForge(FMLJavaModLoadingContext context) {
        // On any other dist the constructor returns before init, so no listener or extension point
        // is registered.
        if (FMLEnvironment.dist != Dist.CLIENT) return; // this is a client-only mod

        MultiClicker mod = MultiClicker.init(
                FMLPaths.CONFIGDIR.get(),
                context.getContainer().getModInfo().getVersion().toString());

        // Both keys are fields of the instance built above, so init must run before this
        // registration.
        RegisterKeyMappingsEvent.BUS.addListener(event -> {
            event.register(mod.toggleKey);
            event.register(mod.menuKey);
        });

        HudHook.register(mod);
        context.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((Minecraft mc, Screen parent) ->
                        new ConfigScreen(parent)));

        // Listens on the Pre phase, so the mod runs at the start of each client tick.
        TickEvent.ClientTickEvent.Pre.BUS.addListener(event -> mod.onClientTick(Minecraft.getInstance()));

        /* The disconnect handling runs on the main thread. */
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> Minecraft.getInstance().execute(mod::onDisconnect));

        GameShuttingDownEvent.BUS.addListener(event -> mod.onClientStopping(Minecraft.getInstance()));

        // Called last; on this build it registers nothing.
        WorldHook.register();
    }
}
