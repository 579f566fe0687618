// Stand-in for Minecraft's OptionInstance: one option value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T value) {
        this.caption = caption;
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Stores any value; vanilla validates and notifies.
     */
    public void set(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return caption + "=" + value;
    }
}
