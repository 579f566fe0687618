package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

/**
 * Base of the mod's screens: the game's render and input methods mapped onto draw, clicked, dragged,
 * released, scrolled and pressed, whose defaults keep the game's own behaviour. Mouse buttons reach
 * them as 0 left, 1 right, 2 middle on every version.
 */
public abstract class ModScreen extends Screen {
    /** Modifiers of the mouse event being handled, for the rebuilt event the defaults pass on. */
    private int mouseModifiers;

    protected ModScreen(Component title) {
        super(title);
    }

    /** Whether the world behind is blurred and dimmed; false leaves it as it is. */
    protected boolean allowsWorldBlur() {
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first, so everything draw() paints lies over it.
        if (allowsWorldBlur()) super.renderBackground(graphics, mouseX, mouseY, partialTick);
        draw(new Canvas(graphics), mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn once by render, before draw; the game's render must not paint it over the screen.
    }

    /** Draws the screen; the default draws the widgets. */
    protected void draw(Canvas g, int mouseX, int mouseY, float partialTick) {
        super.render(g.graphics(), mouseX, mouseY, partialTick);
    }

    protected boolean clicked(double mouseX, double mouseY, int button) {
        // The game's handler always gets doubleClick as false.
        return super.mouseClicked(event(mouseX, mouseY, button), false);
    }

    protected boolean released(double mouseX, double mouseY, int button) {
        return super.mouseReleased(event(mouseX, mouseY, button));
    }

    protected boolean dragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return super.mouseDragged(event(mouseX, mouseY, button), dragX, dragY);
    }

    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /** Runs before the focused widget sees the key; the default closes on Esc, moves focus or types. */
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(new KeyEvent(keyCode, scanCode, modifiers));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Saved before dispatch, so event() can rebuild the event with the same modifiers if the
        // subclass falls back to the default.
        mouseModifiers = event.buttonInfo().modifiers();
        return clicked(event.x(), event.y(), button(event.button()));
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        mouseModifiers = event.buttonInfo().modifiers();
        return released(event.x(), event.y(), button(event.button()));
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        mouseModifiers = event.buttonInfo().modifiers();
        return dragged(event.x(), event.y(), button(event.button()), dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return scrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Every key goes through pressed first. An override that returns true without calling
        // super stops Esc from closing the screen.
        return pressed(event.key(), event.scancode(), event.modifiers());
    }

    /** The game's button number as 0 left, 1 right, 2 middle; others keep their order after those. */
    private static int button(int button) {
        if (button == InputConstants.MOUSE_BUTTON_LEFT) return 0;
        if (button == InputConstants.MOUSE_BUTTON_RIGHT) return 1;
        if (button == InputConstants.MOUSE_BUTTON_MIDDLE) return 2;
        // Other buttons are offset by the left button's number, and event() adds that offset back,
        // so they round-trip unchanged.
        return button - InputConstants.MOUSE_BUTTON_LEFT;
    }

    /** The game's event for a button given as 0 left, 1 right, 2 middle. */
    private MouseButtonEvent event(double mouseX, double mouseY, int button) {
        // Inverse of button(): 0, 1 and 2 become the game's left, right and middle, and others are
        // shifted back by the left button's number.
        int raw = button == 0 ? InputConstants.MOUSE_BUTTON_LEFT
                : button == 1 ? InputConstants.MOUSE_BUTTON_RIGHT
                : button == 2 ? InputConstants.MOUSE_BUTTON_MIDDLE
                : button + InputConstants.MOUSE_BUTTON_LEFT;
        return new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(raw, mouseModifiers));
    }
}
