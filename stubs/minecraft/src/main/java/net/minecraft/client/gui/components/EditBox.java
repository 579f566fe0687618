// Stand-in for Minecraft's EditBox: a one-line text field. Typing inserts at the cursor; Backspace, Delete,
// Left, Right, Home and End edit and move; a click focuses it and places the cursor; the responder hears
// every change.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int cursor;
    private int maxLength = 32;
    private boolean bordered = true;
    @Nullable
    private Component hint;
    @Nullable
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public int getCursorPosition() {
        return cursor;
    }

    public void setCursorPosition(int position) {
        cursor = Math.max(0, Math.min(value.length(), position));
    }

    /** Inserts text at the cursor, cut to the room left under the maximum length. */
    public void insertText(String text) {
        String room = text.substring(0, Math.min(text.length(), maxLength - value.length()));
        if (room.isEmpty()) return;
        // There is no selection here, so text is only inserted at the cursor; vanilla replaces the
        // selected text.
        value = value.substring(0, cursor) + room + value.substring(cursor);
        cursor += room.length();
        changed();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || !active) return false;
        // Only these six keys act here; vanilla also selects with Shift, jumps words with Ctrl and
        // handles select-all, copy, cut and paste.
        switch (event.key()) {
            case InputConstants.KEY_BACKSPACE -> delete(-1);
            case InputConstants.KEY_DELETE -> delete(1);
            case InputConstants.KEY_LEFT -> setCursorPosition(cursor - 1);
            case InputConstants.KEY_RIGHT -> setCursorPosition(cursor + 1);
            case InputConstants.KEY_HOME -> setCursorPosition(0);
            case InputConstants.KEY_END -> setCursorPosition(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || !active) return false;
        int c = event.codepoint();
        if (c < 32 || c == 127 || c == '\u00A7') return false;
        insertText(event.codepointAsString());
        return true;
    }

    @Override
    protected void onClick(MouseButtonEvent event, boolean doubleClick) {
        setCursorPosition(start() + (int) Math.round((event.x() - textX()) / font.width(" ")));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        if (bordered) {
            graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.fill(x, y, x + width, y + height, 0xFF000000);
        }
        int textY = bordered ? y + (height - 8) / 2 : y;
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.drawString(font, hint.getString(), textX(), textY, 0xFF707070);
        }
        int start = start();
        String shown = value.substring(start, Math.min(value.length(), start + visibleChars()));
        graphics.drawString(font, shown, textX(), textY, active ? 0xFFE0E0E0 : 0xFF707070);
        if (isFocused()) {
            int cx = textX() + font.width(value.substring(start, cursor));
            // The cursor is a steady bar here; vanilla makes it blink and draws an underscore when
            // it sits at the end of the text.
            graphics.fill(cx, textY - 1, cx + 1, textY + 9, 0xFFD0D0D0);
        }
    }

    private void delete(int direction) {
        int from = direction < 0 ? cursor - 1 : cursor;
        if (from < 0 || from >= value.length()) return;
        value = value.substring(0, from) + value.substring(from + 1);
        cursor = from;
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    private int textX() {
        return bordered ? getX() + 4 : getX();
    }

    private int visibleChars() {
        return Math.max(1, (bordered ? width - 8 : width) / font.width(" "));
    }

    /** First shown character: the text scrolls so that the cursor stays visible. */
    private int start() {
        return Math.max(0, cursor - visibleChars());
    }
}
