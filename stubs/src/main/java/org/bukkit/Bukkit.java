// Stand-in for the server API's Bukkit: holds the running server, set by the host.
package org.bukkit;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        // Replaces any earlier server here; Bukkit's setServer throws when one is already set.
        Bukkit.server = server;
    }
}
