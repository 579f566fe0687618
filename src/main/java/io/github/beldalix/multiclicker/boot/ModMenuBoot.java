package io.github.beldalix.multiclicker.boot;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

// Delegates to the chosen build's ModMenu entry, or falls back to the default factory.
public final class ModMenuBoot implements ModMenuApi {
  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    // Without a build for this game, ModMenu's own default factory is returned.
    final Object entry = Variants.create("modmenu");
    return entry != null ? ((ModMenuApi) entry).getModConfigScreenFactory() : ModMenuApi.super.getModConfigScreenFactory();
  }
}
