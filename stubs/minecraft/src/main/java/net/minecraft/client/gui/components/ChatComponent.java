// Stand-in for Minecraft's ChatComponent: the chat lines, kept for the host and drawn by the Gui.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    /**
     * Keeps every line in this stub; the real ChatComponent drops the oldest beyond 100.
     */
    public void addMessage(Component message) {
        messages.add(message);
    }

    /** Host: every line added, oldest first. */
    public List<Component> getMessages() {
        return messages;
    }
}
