// Stand-in for the server API: a player who records and prints what reaches them; a permission
// not set on them takes its default from plugin.yml.
package org.bukkit.entity;

import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final Server server;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private boolean op;

    public Player(Server server, String name, Location location) {
        super(name);
        this.server = server;
        this.location = location;
    }

    public UUID getUniqueId() { return uniqueId; }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public void teleport(Location location) { this.location = location; }
    public void setOp(boolean op) { this.op = op; }
    public void setPermission(String node, boolean value) { permissions.put(node, value); }

    @Override
    public boolean hasPermission(String node) {
        String fallback = server.getPermissionDefault(node);
        // A default of "not op" grants ops only here, unlike Bukkit, where it grants non-ops only.
        return permissions.getOrDefault(node, "true".equals(fallback) || !"false".equals(fallback) && op);
    }

    /**
     * Records a text line instead of playing anything, unlike Bukkit.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { receive("sound " + sound); }
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double extra) { receive("particle " + particle + " x" + count); }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { receive("title " + title + " / " + subtitle); }
    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent component) { receive(type + " " + component.toPlainText()); }
    }
}
