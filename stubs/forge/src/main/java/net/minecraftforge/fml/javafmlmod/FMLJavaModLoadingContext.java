// Stand-in for Forge's FMLJavaModLoadingContext: what FML hands the @Mod class, with the mod's
// extension points (the launch host reads them back with getExtensionPoint).
package net.minecraftforge.fml.javafmlmod;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.fml.ModContainer;

public class FMLJavaModLoadingContext {
  private static FMLJavaModLoadingContext current;

  private final ModContainer container;
  private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

  /** The newest context is the one of the mod being constructed. */
  public FMLJavaModLoadingContext(ModContainer container) {
    this.container = container;
    // One static context for every thread; FML keeps it per thread.
    current = this;
  }

  public static FMLJavaModLoadingContext get() {
    return current;
  }

  public ModContainer getContainer() {
    return container;
  }

  public <T> void registerExtensionPoint(Class<T> point, Supplier<T> supplier) {
    extensionPoints.put(point, supplier);
  }

  public <T> Optional<T> getExtensionPoint(Class<T> point) {
    return Optional.ofNullable(extensionPoints.get(point)).map(supplier -> point.cast(supplier.get()));
  }
}
