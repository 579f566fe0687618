// Stand-in for Minecraft's TransferState: state carried over a server transfer (never used here).
package net.minecraft.client.multiplayer;

public record TransferState() {
}
