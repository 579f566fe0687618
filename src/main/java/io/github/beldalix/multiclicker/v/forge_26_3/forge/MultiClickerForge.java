/*
 * Boots the client side of the mod under Forge. On a non-client distribution it returns before
 * doing anything; otherwise it builds one mod object from the config directory and the mod
 * version. It then wires that same instance into key mappings, the HUD, the config screen and the
 * tick, logout and shutdown events.
 */
package io.github.beldalix.multiclicker.v.forge_26_3.forge;

import io.github.beldalix.multiclicker.boot.VariantEntry;
import io.github.beldalix.multiclicker.v.forge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_3.gui.ConfigScreen;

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

/** Forge entrypoint for the 26.3 variant. */
@VariantEntry("multiclicker")
public class MultiClickerForge {

  public MultiClickerForge(FMLJavaModLoadingContext context) {
    // Returning here leaves a dedicated server with no listeners and no config loaded.
    if (FMLEnvironment.dist != Dist.CLIENT) return;

    var mod = MultiClicker.init(FMLPaths.CONFIGDIR.get(), context.getContainer().getModInfo().getVersion().toString());

    // Both keys come from the instance built above, so init must run before this registration.
    RegisterKeyMappingsEvent.BUS.addListener(event -> {
      event.register(mod.toggleKey);
      event.register(mod.menuKey);
    });

    HudHook.register(mod);

    context.registerExtensionPoint(
        ConfigScreenHandler.ConfigScreenFactory.class,
        () -> new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> new ConfigScreen(parent)));
    TickEvent.ClientTickEvent.Pre.BUS.addListener(event -> mod.onClientTick(Minecraft.getInstance()));
    // Logout work is passed through execute onto the client's own task loop rather than run
    // directly in the event callback.
    ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(
        event -> Minecraft.getInstance().execute(mod::onDisconnect));
    GameShuttingDownEvent.BUS.addListener(event -> mod.onClientStopping(Minecraft.getInstance()));
    WorldHook.register();
  }
}
