// Stand-in for Minecraft's KeyMapping: a named binding to a key, with its down state and queued clicks.
// Every mapping registers itself; the keyboard and mouse handlers call click/set with the key pressed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;
    private int clickCount;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, Category category) {
        this(name, InputConstants.getKey(keyCode, -1), category);
    }

    public KeyMapping(String name, InputConstants.Type type, int code, Category category) {
        this(name, type.getOrCreate(code), category);
    }

    private KeyMapping(String name, InputConstants.Key key, Category category) {
        this.name = name;
        this.defaultKey = key;
        this.key = key;
        this.category = category;
        // Mappings with the same name are all kept here, unlike Minecraft, where a later mapping
        // replaces the earlier one under that name.
        ALL.add(this);
    }

    /** A press of the key: one more click for each mapping bound to it. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    /** The key went down or up: the down state of each mapping bound to it. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.setDown(down);
        }
    }

    public static void releaseAll() {
        for (KeyMapping mapping : ALL) mapping.release();
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    protected void release() {
        isDown = false;
    }

    /** Takes one queued click; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isUnbound() {
        return key == InputConstants.UNKNOWN;
    }

    public String saveString() {
        return key.getName();
    }

    /**
     * This takes effect at once here; in Minecraft the key-to-mapping lookup changes only after
     * resetMapping.
     */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public boolean isDefault() {
        return key == defaultKey;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public boolean same(KeyMapping other) {
        return key == other.key;
    }

    @Override
    public String toString() {
        return name + "=" + key.getName();
    }

    /** A group of mappings in the controls list. */
    public record Category(Identifier id) {
        private static final List<Category> ORDER = new ArrayList<>();
        public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));
        public static final Category MISC = register(Identifier.withDefaultNamespace("misc"));
        public static final Category MULTIPLAYER = register(Identifier.withDefaultNamespace("multiplayer"));
        public static final Category GAMEPLAY = register(Identifier.withDefaultNamespace("gameplay"));
        public static final Category INVENTORY = register(Identifier.withDefaultNamespace("inventory"));
        public static final Category DEBUG = register(Identifier.withDefaultNamespace("debug"));

        /** The category with this id (registered once; a second call returns the first). */
        public static synchronized Category register(Identifier id) {
            for (Category category : ORDER) {
                if (category.id.equals(id)) return category;
            }
            Category category = new Category(id);
            ORDER.add(category);
            return category;
        }

        /** "key.category.<namespace>.<path>". */
        public Component label() {
            return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
        }
    }
}
