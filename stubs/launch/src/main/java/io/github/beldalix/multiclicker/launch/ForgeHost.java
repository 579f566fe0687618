// Stand-in for Forge's FML starting a mod: reads META-INF/mods.toml (and the MixinConfigs of the jar
// manifests), constructs the @Mod class with its FMLJavaModLoadingContext, posts the key registration
// event, fires Forge's events from the game's hooks and opens the config-screen extension point.
package io.github.beldalix.multiclicker.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.VersionInfo;

final class ForgeHost extends Loader {
  private FMLJavaModLoadingContext context;

  @Override
  String name() {
    return "forge";
  }

  @Override
  void setup(String minecraftVersion) {
    FMLLoader.setVersionInfo(new VersionInfo(minecraftVersion));
    // The side is always client here, whereas FML sets it from how the game was launched.
    FMLEnvironment.dist = Dist.CLIENT;
  }

  @Override
  List<String> mixinConfigs() throws IOException {
    List<String> configs = new ArrayList<>();
    for (URL url : Collections.list(LaunchService.CLASSES.getResources("META-INF/MANIFEST.MF"))) {
      try (InputStream in = url.openStream()) {
        String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
        for (String config : value != null ? value.split(",") : new String[0]) {
          configs.add(config.strip());
        }
      }
    }
    return configs;
  }

  @Override
  void start(Path gameDir) throws Exception {
    // Only the first [[mods]] table is started, whereas FML loads every mod that mods.toml lists.
    Map<String, String> mod = toml(read("META-INF/mods.toml")).get("mods").get(0);
    FMLPaths.setGameDir(gameDir);
    String version = mod.get("version");
    context = new FMLJavaModLoadingContext(new ModContainer(() -> version));
    Class<?> type = modClass("META-INF/mods.toml", "Lnet/minecraftforge/fml/common/Mod;", mod.get("modId"));
    try {
      type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
    } catch (NoSuchMethodException older) {
      type.getConstructor().newInstance();
    }
    Minecraft mc = Minecraft.getInstance();
    List<KeyMapping> mappings = new ArrayList<>();
    RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(mappings));
    addKeyMappings(mc.options, mappings);
    mc.hooks.tickStart.add(() -> TickEvent.ClientTickEvent.Pre.BUS.post(new TickEvent.ClientTickEvent.Pre()));
    mc.hooks.hud.add((graphics, delta) -> RenderGuiEvent.Post.BUS.post(new RenderGuiEvent.Post(graphics)));
    mc.hooks.loggingOut.add(() -> ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
    mc.hooks.stopping.add(() -> GameShuttingDownEvent.BUS.post(new GameShuttingDownEvent()));
  }

  @Override
  Screen configScreen(Screen parent) {
    return context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
        .map(factory -> factory.screenFunction().apply(Minecraft.getInstance(), parent))
        .orElse(null);
  }
}
