package io.github.beldalix.multiclicker.v.fabric_26_1_2.module.clicker;

/** Tick countdown whose fractional overshoot carries into the next interval, so fractional averages such as 7.5 ticks hold. */
public final class ClickTimer {
    private double remaining;

    public void tick() {
        // It stops once at or below zero, so the overshoot below zero is always under one tick.
        if (this.remaining > 0) {
            this.remaining -= 1;
        }
    }

    public boolean ready() {
        return this.remaining <= 0;
    }

    public void restart(double ticks) {
        // Carries the overshoot, with at most one tick borrowed. For example, -0.5 followed by
        // restart(7.5) gives 7.0.
        this.remaining = Math.max(this.remaining, -1) + ticks;
    }

    public double remaining() {
        return this.remaining;
    }

    public void reset() {
        // Drops any carried overshoot.
        this.remaining = 0;
    }
}
