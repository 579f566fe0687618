package io.github.beldalix.multiclicker.v.neoforge_26_2.stats;

/** The stats session: counts from activation until deactivation or a disconnect. */
public class StatsTracker {
    private Counters session = new Counters();
    private boolean running;

    /** Begins a new session at zero. */
    public void start() {
        // A new object, not a reset, so counters already handed out keep the finished session's
        // numbers.
        session = new Counters();
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The running session's counters, or the last session's once stopped. */
    public Counters session() {
        return session;
    }

    /** Counts into the running session; nothing is counted between sessions. */
    public void add(Stat stat, long amount) {
        // A session that has stopped keeps its final counts, because nothing is added after stop.
        if (running) session.add(stat, amount);
    }
}
