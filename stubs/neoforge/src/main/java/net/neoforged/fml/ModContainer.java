// Stand-in for NeoForge's ModContainer: a loaded mod, its neoforge.mods.toml entry and its extension
// points (the launch host reads them back with getCustomExtension).
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
  private final IModInfo info;
  private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

  public ModContainer(IModInfo info) {
    this.info = info;
  }

  public IModInfo getModInfo() {
    return info;
  }

  public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> point, T extension) {
    extensionPoints.put(point, extension);
  }

  public <T> Optional<T> getCustomExtension(Class<T> point) {
    return Optional.ofNullable(point.cast(extensionPoints.get(point)));
  }
}
