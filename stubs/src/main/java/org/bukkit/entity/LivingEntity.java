// Stand-in for the server API: a mob with its location and the player who killed it.
package org.bukkit.entity;

import org.bukkit.Location;

public record LivingEntity(Location location, Player killer) {
    public Location getLocation() { return location.clone(); }
    public Player getKiller() { return killer; }
}
