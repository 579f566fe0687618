// Stand-in for NeoForge's ModLoadingContext: the container of the mod being constructed (set by the
// launch host).
package net.neoforged.fml;

public final class ModLoadingContext {
  private static final ModLoadingContext INSTANCE = new ModLoadingContext();

  private ModContainer active;

  private ModLoadingContext() {}

  public static ModLoadingContext get() {
    return INSTANCE;
  }

  public ModContainer getActiveContainer() {
    return active;
  }

  public void setActiveContainer(ModContainer container) {
    active = container;
  }
}
