// Stand-in for the Paper API's Bukkit: static access to the running server.
package org.bukkit;

import net.kyori.adventure.text.Component;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static void broadcast(Component message) {
        server.broadcast(message);
    }
}
