package io.github.beldalix.multiclicker.v.neoforge_26_2;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.launch.Host;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

/**
 * The game and the mod as the NeoForge stand-in starts them. Each test begins in a fresh
 * singleplayer world with clicking off and every setting at its default.
 */
public abstract class ModTest {
    protected Minecraft mc;
    protected MultiClicker mod;
    private int chatBefore;

    @BeforeEach
    void freshWorld() {
        Host.boot();
        mc = Minecraft.getInstance();
        mod = MultiClicker.get();
        mod.setActive(false, null);
        // Loading from nothing puts every setting back to its default, undoing the last test's
        // changes.
        mod.modules().forEach(module -> module.load(null));
        mc.getWindow().setFocused(true);
        mc.joinWorld(null);
        // Clicks queued by the last test, and the miss cooldown they cause, run out here.
        Host.tick(12);
        // Counted after the settling ticks, so chat() holds only this test's lines.
        chatBefore = mc.gui.getChat().getMessages().size();
    }

    void tick(int ticks) {
        Host.tick(ticks);
    }

    /** A press and release of the toggle key, then the tick that reads it. */
    void toggle() {
        // The key code comes from the toggle key's current binding, so a rebound toggle key still
        // works here.
        mc.keyboardHandler.tap(InputConstants.getKey(mod.toggleKey.saveString()).getValue());
        tick(1);
    }

    long count(Stat stat) {
        return mod.stats().session().get(stat);
    }

    /** The chat lines since the test began. */
    List<String> chat() {
        List<Component> all = mc.gui.getChat().getMessages();
        return all.subList(chatBefore, all.size()).stream().map(Component::getString).toList();
    }

    void hotbar(int slot, ItemStack stack) {
        mc.player.getInventory().setItem(slot, stack);
    }

    @SuppressWarnings("unchecked")
    <M extends Module> M module(Class<M> type) {
        // The first module of that type; throws when none is registered.
        return (M) mod.modules().stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    /** Draws the open screen with the mouse where it is; the texts drawn and not clipped. */
    protected List<GuiGraphics.Text> texts() {
        // A fresh 640 by 360 canvas, the GUI size that the tests' coordinates assume.
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB));
        mc.screen.render(graphics, (int) mc.mouseHandler.guiX(), (int) mc.mouseHandler.guiY(), 1f);
        return graphics.texts();
    }

    protected boolean shows(String text) {
        // Matches whole texts only, not parts of a line.
        return texts().stream().anyMatch(t -> t.text().equals(text));
    }
}
