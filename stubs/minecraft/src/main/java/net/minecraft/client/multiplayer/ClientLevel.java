// Stand-in for Minecraft's ClientLevel: the client's level, with its hardcore flag.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientLevelData levelData;

    public ClientLevel(ResourceKey<Level> dimension, boolean hardcore) {
        super(dimension);
        this.levelData = new ClientLevelData(hardcore);
    }

    /**
     * This stub always returns the default feature set, whatever the world enables.
     */
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlagSet.DEFAULT;
    }

    public ClientLevelData getLevelData() {
        return levelData;
    }

    public static class ClientLevelData {
        private boolean hardcore;

        public ClientLevelData(boolean hardcore) {
            this.hardcore = hardcore;
        }

        public boolean isHardcore() {
            return hardcore;
        }

        /** Host: a hardcore world. */
        public void setHardcore(boolean hardcore) {
            this.hardcore = hardcore;
        }
    }
}
