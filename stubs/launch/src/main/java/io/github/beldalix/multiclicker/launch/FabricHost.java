// Stand-in for Fabric Loader starting a mod, with ModMenu's side of the config screen: reads
// fabric.mod.json, runs the "client" entrypoints, fires Fabric API's events from the game's hooks and
// asks the "modmenu" entrypoint for the config screen.
package io.github.beldalix.multiclicker.launch;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

final class FabricHost extends Loader {
  @Override
  String name() {
    return "fabric";
  }

  @Override
  void setup(String minecraftVersion) {
    FabricLoaderImpl.INSTANCE.addMod("minecraft", minecraftVersion);
  }

  private static JsonObject metadata() throws IOException {
    return JsonParser.parseString(read("fabric.mod.json")).getAsJsonObject();
  }

  /** Entries of "mixins" are a config name or an object with one. */
  @Override
  List<String> mixinConfigs() throws IOException {
    List<String> configs = new ArrayList<>();
    // An object entry's "environment" field is ignored, so every listed config is applied, whereas
    // Fabric Loader skips configs meant for the other side.
    for (JsonElement entry : metadata().getAsJsonArray("mixins")) {
      configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
    }
    return configs;
  }

  @Override
  void start(Path gameDir) throws IOException {
    JsonObject mod = metadata();
    FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
    // Only the id and version are read, whereas Fabric Loader also checks the mod's "depends" and
    // "environment" before starting it.
    loader.addMod(mod.get("id").getAsString(), mod.get("version").getAsString());
    loader.setConfigDir(gameDir.resolve("config"));
    for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
      for (JsonElement entry : key.getValue().getAsJsonArray()) {
        loader.addEntrypoint(key.getKey(),
            entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
      }
    }
    Minecraft mc = Minecraft.getInstance();
    mc.hooks.tickStart.add(() -> ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(mc));
    mc.hooks.hud.add((graphics, delta) -> {
      for (HudElement element : HudElementRegistry.elements()) {
        element.render(graphics, delta);
      }
    });
    mc.hooks.loggingOut.add(() -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.getConnection(), mc));
    mc.hooks.stopping.add(() -> ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(mc));
    // Key mappings join the controls as the entrypoint registers them (KeyMappingHelper).
    for (ClientModInitializer entry : loader.getEntrypoints("client", ClientModInitializer.class)) {
      entry.onInitializeClient();
    }
  }

  @Override
  Screen configScreen(Screen parent) {
    for (ModMenuApi api : FabricLoaderImpl.INSTANCE.getEntrypoints("modmenu", ModMenuApi.class)) {
      return api.getModConfigScreenFactory().create(parent);
    }
    return null;
  }
}
