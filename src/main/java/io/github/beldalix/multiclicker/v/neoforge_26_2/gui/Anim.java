package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

/** A value that eases towards a target, for hover and highlight fades. */
public final class Anim {
    private float value;

    public Anim(float initial) {
        this.value = initial;
    }

    /** Moves towards target at speed per second over dt seconds and returns the new value; dt 0 keeps it. */
    public float update(float target, float dt, float speed) {
        // Independent of frame rate. Example: speed 10 and dt 0.1 give 1 - e^-1, so about 63% of
        // the gap closes.
        value += (target - value) * (1 - (float) Math.exp(-speed * dt));
        return value;
    }
}
