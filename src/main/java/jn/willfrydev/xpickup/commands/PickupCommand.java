/*
 * Handles /xpickup. With no arguments it toggles auto pickup for a player or shows help to the
 * console. "toggle" and "reload" are subcommands, and any other word shows help. Toggling flips
 * the player's membership in the plugin's shared disabled set, which PickupListener checks on
 * every break and kill.
 */
package jn.willfrydev.xpickup.commands;

import java.util.Set;
import java.util.UUID;

import jn.willfrydev.xpickup.XPickup;
import jn.willfrydev.xpickup.managers.ConfigManager;
import jn.willfrydev.xpickup.managers.MessageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PickupCommand implements CommandExecutor {

    private final XPickup plugin;
    private final ConfigManager configManager;
    private final MessageManager messageManager;

    /**
     * The managers are fetched once here, so this must be built after XPickup.onEnable has created
     * them.
     */
    public PickupCommand(XPickup plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
        this.messageManager = plugin.getMessageManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player) {
                togglePickup((Player) sender);
            } else {
                sendHelp(sender);
            }
            return true;
        }

        // The first argument is matched case-insensitively and any further arguments are ignored.
        switch (args[0].toLowerCase()) {
            case "toggle":
                if (!(sender instanceof Player)) {
                    messageManager.sendPrefixedMessage(sender, "player-only");
                    return true;
                }
                togglePickup((Player) sender);
                break;
            case "reload":
                // Reload requires xpickup.admin, while toggling requires xpickup.use inside
                // togglePickup.
                if (!sender.hasPermission("xpickup.admin")) {
                    messageManager.sendPrefixedMessage(sender, "no-permission");
                    return true;
                }
                configManager.reloadConfigs();
                messageManager.sendPrefixedMessage(sender, "reload");
                break;
            // Unknown words fall into help as well, so onCommand always returns true and Bukkit
            // never prints the command's usage text.
            case "help": default: sendHelp(sender); break;
        }
        return true;
    }

    /**
     * Both the bare command and "toggle" pass through here, so the xpickup.use check covers both.
     * A UUID found in the set is removed, which turns pickup on; otherwise it is added, which
     * turns pickup off.
     */
    private void togglePickup(Player player) {
        if (!player.hasPermission("xpickup.use")) {
            messageManager.sendPrefixedMessage(player, "no-permission");
            return;
        }
        Set<UUID> disabled = plugin.getAutoPickupDisabled();
        UUID playerUUID = player.getUniqueId();
        if (disabled.contains(playerUUID)) {
            disabled.remove(playerUUID);
            messageManager.sendPrefixedMessage(player, "pickup-toggled-on");
        } else {
            disabled.add(playerUUID);
            messageManager.sendPrefixedMessage(player, "pickup-toggled-off");
        }
    }

    private void sendHelp(CommandSender sender) {
        messageManager.sendHelpMessage(sender);
    }
}
