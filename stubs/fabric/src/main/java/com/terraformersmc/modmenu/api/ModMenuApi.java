// Stand-in for ModMenu's ModMenuApi: the "modmenu" entrypoint type. The default factory makes no
// screen, so the mod list shows no config button.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
  default ConfigScreenFactory<?> getModConfigScreenFactory() {
    return parent -> null;
  }
}
