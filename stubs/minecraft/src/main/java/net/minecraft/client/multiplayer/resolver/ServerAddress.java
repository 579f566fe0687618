// Stand-in for Minecraft's ServerAddress: "host[:port]", port 25565 by default.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    /**
     * Unlike Minecraft's parser, this one neither handles bracketed IPv6 hosts nor rejects
     * malformed input.
     */
    public static ServerAddress parseString(String address) {
        int colon = address.lastIndexOf(':');
        if (colon > 0 && address.substring(colon + 1).matches("\\d{1,5}")) {
            return new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        }
        return new ServerAddress(address, 25565);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
