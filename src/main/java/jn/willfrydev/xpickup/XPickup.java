/*
 * Bukkit plugin entry point that builds the config, message and API helpers, registers the pickup
 * listener and the xpickup command with its tab completer, and owns the set of player UUIDs for
 * whom auto pickup is switched off. The listener and the command both read and change that one set
 * through getAutoPickupDisabled, so a toggle takes effect on the next block break or kill.
 * onEnable has to run its steps in order: managers first, then loading configs, then registering
 * handlers that capture those managers, then seeding the set for players already online.
 */
package jn.willfrydev.xpickup;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import jn.willfrydev.xpickup.api.XPickupAPI;
import jn.willfrydev.xpickup.commands.PickupCommand;
import jn.willfrydev.xpickup.commands.PickupTabCompleter;
import jn.willfrydev.xpickup.listeners.PickupListener;
import jn.willfrydev.xpickup.managers.ConfigManager;
import jn.willfrydev.xpickup.managers.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * La clase principal del plugin.
 */
public final class XPickup extends JavaPlugin {

    private static XPickup instance;
    private XPickupAPI api;
    private ConfigManager configManager;
    private MessageManager messageManager;
    /**
     * A UUID in this set means auto pickup is off for that player, and absence means it is on; the
     * set is shared by reference with PickupCommand and PickupListener.
     */
    private final Set<UUID> autoPickupDisabled = new HashSet<>();

    @Override
    public void onEnable() {
        instance = this;
        this.api = new XPickupAPI(this);
        // ConfigManager must exist before MessageManager, because the MessageManager constructor
        // reads getConfigManager() and would otherwise keep null.
        this.configManager = new ConfigManager(this);
        this.messageManager = new MessageManager(this);

        // Loaded before the listener and command are registered and before the default is read
        // below, so every config getter sees the files.
        configManager.loadConfigs();

        getServer().getPluginManager().registerEvents(new PickupListener(this), this);
        getCommand("xpickup").setExecutor(new PickupCommand(this));
        getCommand("xpickup").setTabCompleter(new PickupTabCompleter());

        // Players already online when the plugin is enabled fire no join event, so they are seeded
        // here; when the default is on, nothing is added and the new set stays empty.
        if (!getConfigManager().isAutoPickupOnByDefault()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                autoPickupDisabled.add(player.getUniqueId());
            }
        }

        sendAsciiArtToConsole(ChatColor.GREEN);
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "xPickup ha sido activado correctamente.");
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "=====================================================================");
    }

    @Override
    public void onDisable() {
        sendAsciiArtToConsole(ChatColor.RED);
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "xPickup ha sido desactivado.");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "=====================================================================");
    }

    /**
     * Prints each art line to the console in the given colour, green from onEnable and red from
     * onDisable.
     */
    private void sendAsciiArtToConsole(ChatColor color) {
        String[] art = {
            "                                                                     ",
            "  ___    ___ ________  ___  ________  ___  __    ___  ___  ________   ",
            " |\\  \\  /  /|\\   __  \\|\\  \\|\\   ____\\|\\  \\|\\  \\ |\\  \\|\\  \\|\\   __  \\  ",
            " \\ \\  \\/  / | \\  \\|\\  \\ \\  \\ \\  \\___|\\ \\  \\/  /|\\ \\  \\\\\\  \\ \\  \\|\\  \\ ",
            "  \\ \\    / / \\ \\   ____\\ \\  \\ \\  \\    \\ \\   ___  \\ \\  \\\\\\  \\ \\   ____\\",
            "   /     \\/   \\ \\  \\___|\\ \\  \\ \\  \\____\\ \\  \\\\ \\  \\ \\  \\\\\\  \\ \\  \\___|",
            "  /  /\\   \\    \\ \\__\\    \\ \\__\\ \\_______\\ \\__\\\\ \\__\\ \\______\\ \\__\\   ",
            " /__/ /\\ __\\    \\|__|     \\|__|\\|_______|\\|__| \\|__|\\|_______|\\|__|   ",
            " |__|/ \\|__|                                                        ",
            "                                                                     "
        };
        for (String line : art) {
            getServer().getConsoleSender().sendMessage(color + line);
        }
    }

    /**
     * Set in onEnable, so this returns null before the plugin has been enabled.
     */
    public static XPickup getInstance() { return instance; }
    public XPickupAPI getApi() { return api; }
    public ConfigManager getConfigManager() { return configManager; }
    public MessageManager getMessageManager() { return messageManager; }
    public Set<UUID> getAutoPickupDisabled() { return autoPickupDisabled; }
}
