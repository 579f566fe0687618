package io.github.beldalix.multiclicker.v.neoforge_26_2.module.clicker;

import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.KeySetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Unit;

/** One kind of click the clicker makes, at its own rate, switched by its own key. */
public class ClickChannel {
    public final BoolSetting enabled;
    public final IntSetting cps;
    public final KeySetting key;
    final ClickTimer timer = new ClickTimer();
    private final String id;

    /**
     * The id names the enabled setting, and the rate and key settings add "_cps" and "_key" to it.
     * The rate stays within 1 to 20 clicks a second.
     */
    ClickChannel(String id, boolean enabled, int cps) {
        this.id = id;
        this.enabled = new BoolSetting(id, enabled);
        this.cps = new IntSetting(id + "_cps", cps, 1, 20, Unit.CPS);
        this.key = new KeySetting(id + "_key");
    }

    public String nameKey() {
        return "multiclicker.channel." + id;
    }

    /** Whether a click goes this tick; a held click stays due until it may go. */
    boolean due(boolean held) {
        // The timer ticks before the held check, so ticks spent held still count toward the next
        // click.
        timer.tick();
        if (held || !timer.ready()) return false;
        // 20 ticks a second: 10 cps clicks every 2 ticks.
        timer.restart(20.0 / cps.get());
        return true;
    }
}
