// Stand-in for NeoForge's FML starting a mod: reads META-INF/neoforge.mods.toml, constructs the @Mod
// class with what it asks for (mod bus, container, side), posts the key registration event on the mod
// bus, fires NeoForge's events from the game's hooks and opens the config-screen extension point.
package io.github.beldalix.multiclicker.launch;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.VersionInfo;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

final class NeoForgeHost extends Loader {
  private ModContainer container;

  @Override
  String name() {
    return "neoforge";
  }

  @Override
  void setup(String minecraftVersion) {
    FMLLoader.setCurrent(new FMLLoader(new VersionInfo(minecraftVersion)));
    FMLEnvironment.setDist(Dist.CLIENT);
  }

  private static Map<String, List<Map<String, String>>> metadata() throws IOException {
    return toml(read("META-INF/neoforge.mods.toml"));
  }

  @Override
  List<String> mixinConfigs() throws IOException {
    List<String> configs = new ArrayList<>();
    for (Map<String, String> mixin : metadata().getOrDefault("mixins", List.of())) {
      configs.add(mixin.get("config"));
    }
    return configs;
  }

  @Override
  void start(Path gameDir) throws Exception {
    // Only the first [[mods]] entry of the file is started, where NeoForge loads every mod the
    // file lists.
    Map<String, String> mod = metadata().get("mods").get(0);
    FMLPaths.setGameDir(gameDir);
    String version = mod.get("version");
    IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    container = new ModContainer(() -> version);
    ModLoadingContext.get().setActiveContainer(container);
    Class<?> type = modClass("META-INF/neoforge.mods.toml", "Lnet/neoforged/fml/common/Mod;", mod.get("modId"));
    construct(type, modBus, container, FMLEnvironment.getDist());
    Minecraft mc = Minecraft.getInstance();
    List<KeyMapping> mappings = new ArrayList<>();
    modBus.post(new RegisterKeyMappingsEvent(mappings));
    addKeyMappings(mc.options, mappings);
    // Only these four game hooks post to NeoForge.EVENT_BUS, where NeoForge posts many more
    // events, such as ClientTickEvent.Post after each tick.
    mc.hooks.tickStart.add(() -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()));
    mc.hooks.hud.add((graphics, delta) -> NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics)));
    mc.hooks.loggingOut.add(() -> NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
    mc.hooks.stopping.add(() -> NeoForge.EVENT_BUS.post(new GameShuttingDownEvent()));
  }

  /** Uses the public constructor with the most parameters that are all among the offered objects. */
  private static void construct(Class<?> type, Object... offered) throws ReflectiveOperationException {
    Constructor<?>[] constructors = type.getConstructors();
    Arrays.sort(constructors, Comparator.comparingInt((Constructor<?> c) -> -c.getParameterCount()));
    for (Constructor<?> constructor : constructors) {
      Object[] arguments = Arrays.stream(constructor.getParameterTypes())
          .map(parameter -> Arrays.stream(offered).filter(parameter::isInstance).findFirst().orElse(null))
          .toArray();
      if (Arrays.stream(arguments).allMatch(argument -> argument != null)) {
        constructor.newInstance(arguments);
        return;
      }
    }
    throw new IllegalStateException("No constructor of " + type.getName() + " takes what NeoForge offers");
  }

  @Override
  Screen configScreen(Screen parent) {
    return container.getCustomExtension(IConfigScreenFactory.class)
        .map(factory -> factory.createScreen(container, parent))
        .orElse(null);
  }
}
