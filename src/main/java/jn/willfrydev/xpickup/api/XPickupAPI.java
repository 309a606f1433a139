package jn.willfrydev.xpickup.api;

import jn.willfrydev.xpickup.XPickup;

import org.bukkit.entity.Player;

/**
 * La API de xPickup para otros plugins.
 */
public class XPickupAPI {

    private final XPickup plugin;

    public XPickupAPI(XPickup plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads the live set that the command and listener use: a player not in it has pickup on.
     */
    public boolean isAutoPickupEnabled(Player player) { return !plugin.getAutoPickupDisabled().contains(player.getUniqueId()); }

    /**
     * Like a toggle, the choice only lasts until the player's next join.
     */
    public void setAutoPickupEnabled(Player player, boolean enabled) {
        if (enabled) {
            plugin.getAutoPickupDisabled().remove(player.getUniqueId());
        } else {
            plugin.getAutoPickupDisabled().add(player.getUniqueId());
        }
    }
}
