// Stand-in for Minecraft's PlayerInfo: a tab-list entry.
package net.minecraft.client.multiplayer;

import java.util.UUID;

public record PlayerInfo(UUID id, String name) {
}
