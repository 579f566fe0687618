/*
 * Binds the shared StartTest checks to the fabric_26_2 build. The constructor passes StartTest the
 * build name and the config screen class the config hook must return, and each hook reads that
 * build's MultiClicker singleton, its modules, HUD or Reconnect helper.
 */
package io.github.beldalix.multiclicker.start;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Reconnect;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.ConfigScreen;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Module;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.network.chat.Component;

/** Fabric at 26.2: FabricBoot as the client entrypoint, ModMenuBoot as modmenu. */
class FabricStartTest extends StartTest {
    FabricStartTest() {
        super("fabric_26_2", ConfigScreen.class);
    }

    @Override
    List<KeyMapping> keys() {
        return List.of(MultiClicker.get().toggleKey, MultiClicker.get().menuKey);
    }

    @Override
    boolean active() {
        return MultiClicker.get().isActive();
    }

    @Override
    boolean anyModuleRunning() {
        // True when at least one of the build's modules reports running; StartTest expects this
        // after the toggle key and not after a logout.
        return MultiClicker.get().modules().stream().anyMatch(Module::isRunning);
    }

    @Override
    void hudEnabled(boolean enabled) {
        MultiClicker.get().hud().setEnabled(enabled);
    }

    @Override
    Component reason(DisconnectedScreen screen) {
        return Reconnect.reason(screen);
    }
}
