// Stand-in for the server API: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
