package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.ModScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.FlatButton;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A centred panel with a header; closing returns to the parent. */
public abstract class PanelScreen extends ModScreen {
    @Nullable protected final Screen parent;
    protected int panelX;
    protected int panelY;
    protected int panelW;
    protected int panelH;
    private final List<FlatButton> buttons = new ArrayList<>();
    private long lastFrameNanos;

    protected PanelScreen(@Nullable Screen parent, Component title) {
        super(title);
        this.parent = parent;
    }

    protected abstract int preferredWidth();

    protected abstract int preferredHeight();

    /** Draws the panel's content, after the card and header and before the buttons and fields. */
    protected abstract void renderPanel(Canvas g, int mouseX, int mouseY, float delta);

    @Override
    protected void init() {
        // init runs again on resize, so the buttons are made again too.
        buttons.clear();
        // Keeps a 12-pixel margin on each side of the window. The preferred size is used only when
        // it fits.
        panelW = Math.min(width - 24, preferredWidth());
        panelH = Math.min(height - 24, preferredHeight());
        panelX = (width - panelW) / 2;
        panelY = (height - panelH) / 2;
    }

    /** A button that the panel draws and clicks; place it with bounds(). */
    protected FlatButton button(Component label, FlatButton.Style style, Runnable action) {
        FlatButton button = new FlatButton(label, style, action);
        buttons.add(button);
        return button;
    }

    /** A borderless text field on the panel; drawFieldBackground draws its box. */
    protected EditBox field(int x, int y, int width, Component hint) {
        // The text sits 4 pixels in and 5 down inside the given area, matching the 20-pixel-high
        // box that drawFieldBackground draws around it.
        EditBox box = new EditBox(font, x + 4, y + 5, width - 8, 10, hint);
        box.setBordered(false);
        box.setHint(hint);
        // As a screen widget the field gets drawn and receives input from the screen, unlike the
        // FlatButtons, which the panel keeps in its own list.
        return addRenderableWidget(box);
    }

    /**
     * The offsets undo the insets in field, so this box lines up with the text.
     */
    protected void drawFieldBackground(Canvas g, EditBox box) {
        Draw.box(g, box.getX() - 4, box.getY() - 5, box.getWidth() + 8, 20, 3, -14275786,
                box.isFocused() ? Theme.accent() : -13683390);
    }

    @Override
    protected void draw(Canvas g, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // Frame time in seconds for the fades, 0 on the first frame and at most 0.1.
        float delta = lastFrameNanos == 0 ? 0 : Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000f);
        lastFrameNanos = now;
        // The draw order is card, accent bar, title, content, buttons, and then super.draw, so the
        // screen widgets such as fields land on top of their backgrounds.
        Draw.box(g, panelX, panelY, panelW, panelH, 4, -233696231, -14473165);
        Draw.rect(g, panelX + 8, panelY + 10, 3, 10, 1, Theme.accent());
        // The title is clipped to the panel width minus its 15-pixel left offset and a 10-pixel
        // right margin.
        Draw.text(g, font, Draw.ellipsize(font, title.getString(), panelW - 25), panelX + 15, panelY + 11, -1446671);
        renderPanel(g, mouseX, mouseY, delta);
        for (FlatButton button : buttons) button.render(g, font, mouseX, mouseY, delta);
        super.draw(g, mouseX, mouseY, partialTick);
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        // A copy, since an action may close the screen or rebuild the buttons.
        for (FlatButton b : List.copyOf(buttons)) {
            // The first button that takes the click ends the search.
            if (b.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return super.clicked(mouseX, mouseY, button);
    }

    @Override
    public void onClose() {
        Screens.open(minecraft, parent);
    }
}
