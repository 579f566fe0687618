// Stand-in for Minecraft's ToggleKeyMapping (sneak, sprint): while needsToggle answers true a press toggles
// the down state instead of holding it.
package net.minecraft.client;

import java.util.function.BooleanSupplier;

public class ToggleKeyMapping extends KeyMapping {
    private final BooleanSupplier needsToggle;

    public ToggleKeyMapping(String name, int keyCode, Category category, BooleanSupplier needsToggle) {
        super(name, keyCode, category);
        this.needsToggle = needsToggle;
    }

    @Override
    public void setDown(boolean down) {
        if (!needsToggle.getAsBoolean()) super.setDown(down);
        else if (down) super.setDown(!isDown());
    }
}
