/*
 * Lays out and runs the settings panel. On each init it records every row's y offset from the list
 * top and each module's card bounds. scrollBy then clamps the scroll and places every control at
 * its row. Each frame, renderPanel draws the conflict lines, clips the list to the band between
 * top() and bottom(), and draws the cards, rows, scroll bar and tooltips. Clicks, drags and keys
 * go first to the focused control, then to the list's controls, and only then to the panel's
 * default handling.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.BoolControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.EnumControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.IntControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.KeyControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.ListControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.SettingControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.TextControl;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.KeySetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.ListSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Setting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.StringSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.KeyConflicts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's settings: a warning line per key with more than one use, then the modules by category,
 * each in a card with its enabled switch and a row per setting; the list scrolls. Closing saves the
 * config and returns to the parent.
 */
public class ConfigScreen extends PanelScreen {
    /**
     * Row heights in pixels; CATEGORY, MODULE and ROW also tag a row's kind, so those three must
     * stay distinct.
     */
    private static final int CATEGORY = 16;
    private static final int MODULE = 20;
    private static final int ROW = 18;
    /**
     * Height of each conflict warning line; each warning pushes the list top down by this amount.
     */
    private static final int WARNING = 10;
    private final MultiClicker mod = MultiClicker.get();
    /** The rows, with y relative to the top of the list. */
    private final List<Row> rows = new ArrayList<>();
    /** Module cards as y and height, relative to the top of the list. */
    private final List<int[]> cards = new ArrayList<>();
    /** The key-conflict warnings above the list. */
    private List<Component> conflicts = List.of();
    /** The control that took the last click; it gets drags, keys and the next click first. */
    @Nullable private SettingControl focused;
    /**
     * Total list height, including the 10-pixel gap after the last card.
     */
    private int contentHeight;
    /**
     * Pixels the list is scrolled down, kept by scrollBy between 0 and contentHeight minus the
     * visible band.
     */
    private int scroll;

    /** A category title, module header or setting row; its kind is also its height. */
    private record Row(int y, int kind, Component label, @Nullable SettingControl control) {}

    public ConfigScreen(@Nullable Screen parent) {
        super(parent, Component.translatable("multiclicker.gui.config"));
    }

    @Override
    protected int preferredWidth() {
        return 360;
    }

    @Override
    protected int preferredHeight() {
        return 480;
    }

    @Override
    protected void init() {
        // Rows, cards and focus are rebuilt on every init, so they are cleared first; the old
        // controls are dropped, which is why focus is reset.
        super.init();
        // Refreshed before conflicts() is called below, because conflicts() reads the results of
        // the last refresh.
        KeyConflicts.refresh(minecraft);
        rows.clear();
        cards.clear();
        focused = null;
        int y = 0;
        for (Category category : Category.values()) {
            // Modules keep the mod's display order within each category; a category with no
            // modules gets no title row.
            List<Module> modules = mod.modules().stream().filter(m -> m.category() == category).toList();
            if (modules.isEmpty()) continue;
            // Locale.ROOT keeps the lower-cased enum name, and so the translation key, the same in
            // every user locale.
            rows.add(new Row(y, CATEGORY, Component.translatable("multiclicker.category." + category.name().toLowerCase(Locale.ROOT)), null));
            y += CATEGORY;
            for (Module module : modules) {
                int top = y;
                rows.add(new Row(y, MODULE, module.name(), new BoolControl(module::isEnabled, module::setEnabled)));
                y += MODULE;
                for (Setting<?> setting : module.settings()) {
                    rows.add(new Row(y, ROW, setting.name(), control(setting)));
                    y += ROW;
                }
                // A card spans the header, its settings and 4 pixels of padding; with 3 settings
                // it is 20 + 54 + 4 = 78 high. The 10 added below then leaves a 6-pixel gap before
                // the next card.
                cards.add(new int[] {top, y + 4 - top});
                y += 10;
            }
        }
        contentHeight = y;
        conflicts = conflicts();
        // Two buttons share the panel width less a 10-pixel margin on each side and a 6-pixel gap;
        // with panelW 360 each is 167 wide.
        int buttonW = (panelW - 26) / 2;
        button(Component.translatable("multiclicker.gui.hud_editor"), FlatButton.Style.NORMAL,
                () -> Screens.open(minecraft, new HudEditScreen(this))).bounds(panelX + 10, panelY + panelH - 26, buttonW, 18);
        button(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::onClose)
                .bounds(panelX + panelW - 10 - buttonW, panelY + panelH - 26, buttonW, 18);
        // Clamps the kept scroll to the new content height and positions every control; without
        // this call, controls keep no row position.
        scrollBy(0);
    }

    /**
     * Chooses the widget by setting type; a Setting type with no case here throws, so a new
     * setting type needs a case added.
     */
    private SettingControl control(Setting<?> setting) {
        return switch (setting) {
            case BoolSetting s -> new BoolControl(s::get, s::set);
            case IntSetting s -> new IntControl(s);
            case EnumSetting<?> s -> new EnumControl<>(s);
            case KeySetting s -> new KeyControl(s);
            case StringSetting s -> new TextControl(s, this);
            case ListSetting s -> new ListControl(s, this);
            default -> throw new IllegalArgumentException("No control for " + setting.getClass());
        };
    }

    /** One line per key that KeyConflicts.all() found in its last refresh, with the key's uses. */
    private static List<Component> conflicts() {
        List<Component> lines = new ArrayList<>();
        KeyConflicts.all().forEach((key, uses) -> lines.add(Component.translatable("multiclicker.gui.conflict",
                Keys.parse(key).getDisplayName(), KeyConflicts.join(uses.stream().map(KeyConflicts.Use::name).toList()))));
        return lines;
    }

    private int top() {
        // The list starts below the title area, 10 pixels lower for each warning line.
        return panelY + 30 + conflicts.size() * WARNING;
    }

    private int bottom() {
        // Leaves room at the bottom for the button row.
        return panelY + panelH - 34;
    }

    /** Scrolls within the list's bounds and moves the controls to their rows. */
    private void scrollBy(int amount) {
        // If the list is shorter than the band, the upper limit is negative and max clamps it to
        // 0. With content 600 and band 300, scroll stays within 0 to 300.
        scroll = Math.max(0, Math.min(scroll + amount, contentHeight - (bottom() - top())));
        int right = panelX + panelW - 18;
        for (Row row : rows) {
            if (row.control() == null) continue;
            SettingControl control = row.control();
            control.width = control.width(font);
            control.x = right - control.width;
            // Centres the control vertically in its row; a 12-high control in an 18-high row sits
            // 3 pixels down.
            control.y = top() + row.y() - scroll + (row.kind() - control.height) / 2;
        }
    }

    @Override
    protected void renderPanel(Canvas g, int mouseX, int mouseY, float delta) {
        // A key control refreshes the conflicts when it binds; the list moves with the warnings.
        int before = conflicts.size();
        // The warnings are recomputed every frame; when their count changes the list top moves, so
        // scrollBy(0) re-clamps the scroll and moves the controls with it.
        conflicts = conflicts();
        if (conflicts.size() != before) scrollBy(0);
        for (int i = 0; i < conflicts.size(); i++) {
            Draw.text(g, font, Draw.ellipsize(font, conflicts.get(i).getString(), panelW - 24), panelX + 12,
                    panelY + 28 + i * WARNING, -670398);
        }
        // Clips drawing to the list band; rows that are only partly visible are cut at its edges.
        g.scissor(panelX, top(), panelX + panelW, bottom());
        // Controls outside the list see the mouse as far away, so they do not light up.
        boolean inList = mouseY >= top() && mouseY < bottom();
        // Outside the band the mouse is passed on as (-1000, -1000), so controls clipped from view
        // neither light up nor show tooltips.
        int mx = inList ? mouseX : -1000;
        int my = inList ? mouseY : -1000;
        for (int[] card : cards) {
            Draw.box(g, panelX + 10, top() + card[0] - scroll, panelW - 20, card[1], 3, -15131613, -14473165);
        }
        for (Row row : rows) {
            int y = top() + row.y() - scroll;
            // Skips rows that lie wholly above or below the band.
            if (y + row.kind() < top() || y > bottom()) continue;
            if (row.kind() == CATEGORY) {
                Draw.text(g, font, row.label().getString().toUpperCase(Locale.ROOT), panelX + 12, y + 5, -9932668);
            } else {
                boolean module = row.kind() == MODULE;
                // The label may run up to 30 pixels short of its control's left edge and is cut
                // off with an ellipsis past that.
                int labelW = row.control().x - panelX - 30;
                Draw.text(g, font, Draw.ellipsize(font, row.label().getString(), labelW), panelX + (module ? 18 : 24),
                        y + (row.kind() - 8) / 2, module ? -1446671 : -6050886);
                row.control().render(g, font, mx, my, delta);
            }
        }
        g.endScissor();
        if (contentHeight > bottom() - top()) {
            // Scroll bar: its length is the visible share of the list.
            int track = bottom() - top();
            // With a 300-pixel band and content 600, the bar is 300 * 300 / 600 = 150 high, and
            // never less than 10.
            int barH = Math.max(10, track * track / contentHeight);
            // Continuing that example, a scroll of 150 puts the bar 150 * 150 / 300 = 75 pixels
            // below the top.
            int barY = top() + (track - barH) * scroll / (contentHeight - track);
            Draw.rect(g, panelX + panelW - 6, barY, 2, barH, 1, Theme.alpha(-1, 0.3f));
        }
        // Tooltips are drawn after endScissor and after every row, so they lie on top and are not
        // clipped to the list.
        for (Row row : rows) {
            if (row.control() != null && row.control().isMouseOver(mx, my) && row.control().tooltip() != null) {
                tooltip(g, row.control().tooltip().getString(), mouseX, mouseY);
            }
        }
    }

    private void tooltip(Canvas g, String text, int mouseX, int mouseY) {
        // Width is the text width plus 8 pixels of padding, with the text capped at the screen
        // width minus 16.
        int w = Math.min(font.width(text), width - 16) + 8;
        // Sits 8 pixels right of the cursor but is pulled back to stay 4 pixels inside both screen
        // edges.
        int x = Math.max(4, Math.min(mouseX + 8, width - w - 4));
        int y = Math.max(4, mouseY - 18);
        Draw.box(g, x, y, w, 14, 3, -233696231, -670398);
        Draw.text(g, font, Draw.ellipsize(font, text, w - 8), x + 4, y + 3, -670398);
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        // The focused control gets the first try at the click; if it declines, focus is dropped
        // even when the click then lands on a button.
        if (focused != null && focused.mouseClicked(mouseX, mouseY, button)) return true;
        focused = null;
        // Controls are tried only for clicks inside the list band, in row order, and the first one
        // that accepts becomes focused.
        if (mouseY >= top() && mouseY < bottom()) {
            for (Row row : rows) {
                if (row.control() != null && row.control().mouseClicked(mouseX, mouseY, button)) {
                    focused = row.control();
                    return true;
                }
            }
        }
        return super.clicked(mouseX, mouseY, button);
    }

    @Override
    protected boolean dragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags go to the focused control only with the left button (0); others get the default
        // handling.
        if (focused == null || button != 0) return super.dragged(mouseX, mouseY, button, dragX, dragY);
        focused.mouseDragged(mouseX, mouseY);
        return true;
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves one row height; scrolling up (positive scrollY) gives -18,
        // towards the top.
        scrollBy((int) Math.round(-scrollY * ROW));
        return true;
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // The focused control sees keys first; otherwise the default applies, and Esc there leads
        // to onClose, which saves.
        if (focused != null && focused.keyPressed(keyCode, scanCode)) return true;
        return super.pressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void onClose() {
        // Saves before passing on to the panel's close, so edits are written however the screen
        // closes through this method.
        mod.saveConfig();
        super.onClose();
    }
}
