// Stand-in for Fabric Loader's implementation, host side: the launch host adds the mods (with
// "minecraft" at the run's game version), the config directory and the entrypoints it read from
// fabric.mod.json.
package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
  public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

  private final Map<String, ModContainer> mods = new HashMap<>();
  private final Map<String, List<String>> entrypoints = new HashMap<>();
  private Path configDir = Path.of("config");

  private FabricLoaderImpl() {}

  public void addMod(String id, String version) {
    mods.put(id, new Mod(id, version));
  }

  public void addEntrypoint(String key, String className) {
    entrypoints.computeIfAbsent(key, k -> new ArrayList<>()).add(className);
  }

  public void setConfigDir(Path dir) {
    configDir = dir;
  }

  @Override
  public Optional<ModContainer> getModContainer(String id) {
    return Optional.ofNullable(mods.get(id));
  }

  @Override
  public Path getConfigDir() {
    return configDir;
  }

  /** Creates each entrypoint class of the key with its public no-argument constructor. */
  @Override
  public <T> List<T> getEntrypoints(String key, Class<T> type) {
    // Entrypoints are built only through a public no-argument constructor here, while Fabric
    // Loader's default adapter also accepts class::method and class::field references.
    List<T> result = new ArrayList<>();
    for (String name : entrypoints.getOrDefault(key, List.of())) {
      try {
        result.add(type.cast(Class.forName(name).getConstructor().newInstance()));
      } catch (ReflectiveOperationException e) {
        // Fabric Loader reports a failed entrypoint as an EntrypointException, whereas this stub
        // throws IllegalStateException.
        throw new IllegalStateException("Cannot create entrypoint " + name, e);
      }
    }
    return result;
  }

  private record Mod(String id, String version) implements ModContainer, ModMetadata, Version {
    @Override
    public ModMetadata getMetadata() {
      return this;
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public Version getVersion() {
      return this;
    }

    @Override
    public String getFriendlyString() {
      return version;
    }
  }
}
