/*
 * Edits a list setting through a working copy of its entries, and Cancel or closing never writes
 * that copy back. init lays out the field and buttons inside the panel bounds that
 * PanelScreen.init has just computed. renderPanel draws the slice of entries from scroll onwards,
 * and rowAt maps the mouse to the same slice. Adding, removing and wheel scrolling each clamp
 * scroll to 0..entries.size() - visibleRows(), so the last page stays full when there are enough
 * entries.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.ListSetting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Editor for a {@link ListSetting}: the entries with a remove mark each, a field to add one, Done and Cancel. */
public class ListEditScreen extends PanelScreen {
    /**
     * Pixel height of one entry row; renderPanel, rowAt and visibleRows all use it, so drawing and
     * hit testing move together.
     */
    private static final int ROW = 12;
    private final ListSetting setting;
    /** The edited copy; the setting changes only on Done. */
    private final List<String> entries;
    private EditBox input;
    /** The first entry shown. */
    private int scroll;

    public ListEditScreen(Screen parent, ListSetting setting) {
        super(parent, setting.name());
        this.setting = setting;
        this.entries = new ArrayList<>(setting.get());
    }

    @Override
    protected int preferredWidth() {
        return 300;
    }

    @Override
    protected int preferredHeight() {
        return 220;
    }

    @Override
    protected void init() {
        // Keep the typed text when init runs again on resize.
        String previous = input != null ? input.getValue() : "";
        // super.init clears the buttons and recomputes panelX/Y/W/H, so every position below
        // depends on it running first.
        super.init();
        int inner = panelW - 20;
        // The field width leaves room for the 50-wide Add button plus a 6 px gap: the field ends
        // at panelX + panelW - 66, and Add starts at panelX + panelW - 60.
        input = field(panelX + 10, panelY + panelH - 50, inner - 56, Component.translatable("multiclicker.gui.list.hint"));
        input.setValue(previous);
        button(Component.translatable("multiclicker.gui.list.add"), FlatButton.Style.NORMAL, this::add)
                .bounds(panelX + panelW - 60, panelY + panelH - 50, 50, 20);
        // Cancel and Done split the inner width around a 6 px gap; with panelW 300, inner is 280
        // and buttonW is 137, so Cancel spans x+10..147 and Done spans x+153..290.
        int buttonW = (inner - 6) / 2;
        int buttonY = panelY + panelH - 26;
        button(Component.translatable("gui.cancel"), FlatButton.Style.NORMAL, this::onClose)
                .bounds(panelX + 10, buttonY, buttonW, 18);
        button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, () -> {
            // Writes the edited list to the setting, then closes back to the parent.
            setting.set(entries);
            onClose();
        }).bounds(panelX + panelW - 10 - buttonW, buttonY, buttonW, 18);
        setInitialFocus(input);
    }

    /**
     * Blank or whitespace-only input is ignored, and duplicates are appended like any other entry.
     */
    private void add() {
        String entry = input.getValue().strip();
        if (entry.isEmpty()) return;
        entries.add(entry);
        input.setValue("");
        // Scroll so the new entry shows.
        scroll = Math.max(0, entries.size() - visibleRows());
    }

    private int listTop() {
        // Rows start 34 px below the panel top, under the header that PanelScreen draws at panelY
        // + 10.
        return panelY + 34;
    }

    private int visibleRows() {
        // Rows fit between listTop and 56 px above the panel bottom, just above the field. With
        // panelH 220 that is (220 - 56 - 34) / 12 = 10 rows, and never fewer than 1 on a short
        // panel.
        return Math.max(1, (panelY + panelH - 56 - listTop()) / ROW);
    }

    /** The index of the entry row under the mouse, or -1. */
    private int rowAt(double mouseX, double mouseY) {
        // Matches the 10 px side margins of the drawn rows; the bottom limit is checked below
        // through visibleRows.
        if (mouseX < panelX + 10 || mouseX >= panelX + panelW - 10 || mouseY < listTop()) return -1;
        // Example: a mouse 30 px below listTop gives row 2, which is entry scroll + 2 when that
        // entry exists.
        int row = (int) (mouseY - listTop()) / ROW;
        return row < visibleRows() && scroll + row < entries.size() ? scroll + row : -1;
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        if (entries.isEmpty()) {
            Draw.textCentered(g, font, Component.translatable("multiclicker.gui.list.empty").getString(),
                    panelX + panelW / 2, listTop() + 4, -9932668);
        }
        int hovered = rowAt(mouseX, mouseY);
        // Draws only the visible slice; an empty list draws no rows, only the message above.
        for (int i = scroll; i < Math.min(entries.size(), scroll + visibleRows()); i++) {
            int y = listTop() + (i - scroll) * ROW;
            if (i == hovered) Draw.rect(g, panelX + 10, y, panelW - 20, ROW, 2, -13683390);
            // The width limit of panelW - 40 keeps the text clear of the × mark at the right.
            Draw.text(g, font, Draw.ellipsize(font, entries.get(i), panelW - 40), panelX + 14, y + 2, -1446671);
            Draw.textRight(g, font, "\u00D7", panelX + panelW - 14, y + 2, i == hovered ? -41892 : -9932668);
        }
        // Drawn here because the field is borderless, and PanelScreen calls renderPanel before
        // super.draw renders the field's text.
        drawFieldBackground(g, input);
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        // A left click on an entry's mark removes it.
        int row = rowAt(mouseX, mouseY);
        // The mark's hit area is the last 14 px of a row, from panelW - 24 up to rowAt's right
        // limit at panelW - 10; other clicks go on to the buttons.
        if (button == 0 && row >= 0 && mouseX >= panelX + panelW - 24) {
            entries.remove(row);
            // Example: with 12 entries, 10 rows and scroll 2, a removal leaves 11 entries and
            // scroll becomes min(2, 1) = 1.
            scroll = Math.max(0, Math.min(scroll, entries.size() - visibleRows()));
            return true;
        }
        return super.clicked(mouseX, mouseY, button);
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // signum moves one row per wheel event whatever its size, and upward scrolling lowers
        // scroll. min is taken before max, so a list shorter than the view stays at 0.
        scroll = Math.max(0, Math.min(scroll - (int) Math.signum(scrollY), entries.size() - visibleRows()));
        // The wheel is consumed anywhere on the screen, not only over the list.
        return true;
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Enter adds the typed entry.
        if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) {
            // Adds whatever the field holds even if it is not focused; other keys go to the
            // screen.
            add();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
