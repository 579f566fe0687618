package io.github.beldalix.multiclicker.v.fabric_26_2.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.beldalix.multiclicker.v.fabric_26_2.gui.ConfigScreen;

/** ModMenu entry point for this variant: the mod list's config button opens the config screen. */
public class ModMenuEntry implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // ModMenu passes the mod list as the parent, so closing the config screen returns to that
        // list.
        return ConfigScreen::new;
    }
}
