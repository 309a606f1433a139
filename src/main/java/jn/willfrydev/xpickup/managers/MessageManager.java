/*
 * Formats message text with colour codes and sends it to chat, the action bar or a title. Text
 * comes from ConfigManager. colorize first rewrites &#RRGGBB hex codes into the section-sign
 * sequence Minecraft uses, then translates ordinary & codes. The constructor reads
 * plugin.getConfigManager(), so this must be built after ConfigManager.
 */
package jn.willfrydev.xpickup.managers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jn.willfrydev.xpickup.XPickup;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Gestiona el formato y envío de todos los mensajes del plugin.
 */
public class MessageManager {

    private final XPickup plugin;
    private final ConfigManager configManager;
    /**
     * Group 1 captures the six hex digits after "&#".
     */
    private final Pattern hexPattern = Pattern.compile("&#([a-fA-F0-9]{6})");

    public MessageManager(XPickup plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
    }

    public String colorize(String text) {
        // Null or empty input returns an empty string rather than throwing.
        if (text == null || text.isEmpty()) return "";
        Matcher matcher = hexPattern.matcher(text);
        StringBuffer buffer = new StringBuffer(text.length() + 4 * 8);
        while (matcher.find()) {
            String group = matcher.group(1);
            // For example, "&#FF8800Hi" becomes "§x§F§F§8§8§0§0Hi". The replacement holds only hex
            // digits and section signs, so appendReplacement finds no $ or backslash to interpret.
            matcher.appendReplacement(buffer, "§x§" + group.charAt(0) + '§' + group.charAt(1) + '§' + group.charAt(2) + '§' + group.charAt(3) + '§' + group.charAt(4) + '§' + group.charAt(5));
        }
        matcher.appendTail(buffer);
        // Runs after the hex pass, so remaining codes such as &a are translated too.
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    public void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(colorize(message));
    }

    public void sendPrefixedMessage(CommandSender sender, String messagePath) {
        String prefix = configManager.getMessage("prefix");
        String message = configManager.getMessage(messagePath);
        // The prefix and message are colorized as one string, so colour codes from the prefix
        // carry into the message text.
        sendMessage(sender, prefix + message);
    }

    public void sendHelpMessage(CommandSender sender) {
        List<String> helpList = configManager.getHelpMessage();
        for (String line : helpList) {
            sendMessage(sender, line);
        }
    }

    /**
     * Chat, action bar and title are each enabled on their own, so any combination, including
     * none, can be sent.
     */
    public void handleFullInventoryMessages(Player player) {
        String message = configManager.getPrefixedMessage("inventory-full");

        if (configManager.useChatForFullInv()) {
            player.sendMessage(colorize(message));
        }

        if (configManager.useActionbarForFullInv()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(colorize(message)));
        }

        if (configManager.isTitleForFullInvEnabled()) {
            sendFullInventoryTitle(player);
        }
    }

    private void sendFullInventoryTitle(Player player) {
        // The title settings are read straight from the plugin config. If the section is missing,
        // nothing is sent even though the title is enabled.
        ConfigurationSection titleSection = plugin.getConfig().getConfigurationSection("inventory-full-message.title");
        if (titleSection == null) return;

        String title = colorize(titleSection.getString("title", ""));
        String subtitle = colorize(titleSection.getString("subtitle", ""));
        // Times are in ticks, so the defaults 10, 40 and 10 mean 0.5 s fade-in, 2 s stay and 0.5 s
        // fade-out at 20 ticks per second.
        int fadeIn = titleSection.getInt("fade-in", 10);
        int stay = titleSection.getInt("stay", 40);
        int fadeOut = titleSection.getInt("fade-out", 10);

        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
