// Stand-in for Minecraft's TranslatableContents: a translation key and its arguments, resolved through I18n.
package net.minecraft.network.chat.contents;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        // Returns a copy here; Minecraft hands back the array itself.
        return args.clone();
    }

    @Override
    public String text() {
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        return I18n.get(key, resolved);
    }
}
