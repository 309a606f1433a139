/*
 * Reads config.yml through the plugin and a separate messages.yml kept in its own
 * YamlConfiguration. loadConfigs must run before any message getter, since messagesConfig and
 * messagesFile stay null until then, and reloadConfigs reuses the file it set. Every other getter
 * reads the live configuration on each call, so a reload takes effect on the next event.
 */
package jn.willfrydev.xpickup.managers;

import java.io.File;
import java.util.List;

import jn.willfrydev.xpickup.XPickup;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final XPickup plugin;
    private FileConfiguration messagesConfig;
    private File messagesFile;

    public ConfigManager(XPickup plugin) {
        this.plugin = plugin;
    }

    public void loadConfigs() {
        // copyDefaults plus saveDefaultConfig writes the bundled config.yml only when the data
        // folder lacks one.
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveDefaultConfig();

        messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        // messages.yml is copied from the jar only when absent, so a server's edits survive
        // restarts.
        if (!messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public void reloadConfigs() {
        plugin.reloadConfig();
        // Rereads the same file object set in loadConfigs; if the file was deleted, it is not
        // re-created here.
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public boolean isWorldControlEnabled() { return plugin.getConfig().getBoolean("worlds-control.enabled"); }
    /**
     * Falls back to WHITELIST when the key is missing, and upper-casing lets a lower-case value in
     * the file still match.
     */
    public String getWorldsControlMode() { return plugin.getConfig().getString("worlds-control.mode", "WHITELIST").toUpperCase(); }
    public List<String> getWorldsList() { return plugin.getConfig().getStringList("worlds-control.list"); }
    public boolean isAutoPickupOnByDefault() { return plugin.getConfig().getBoolean("auto-pickup-on-by-default"); }
    public boolean isSoundEnabled() { return plugin.getConfig().getBoolean("pickup-sound.enabled"); }
    public String getSoundName() { return plugin.getConfig().getString("pickup-sound.sound"); }
    public float getSoundVolume() { return (float) plugin.getConfig().getDouble("pickup-sound.volume"); }
    public float getSoundPitch() { return (float) plugin.getConfig().getDouble("pickup-sound.pitch"); }
    public boolean isParticlesEnabled() { return plugin.getConfig().getBoolean("pickup-particles.enabled"); }
    public String getParticleName() { return plugin.getConfig().getString("pickup-particles.particle"); }
    public int getParticleCount() { return plugin.getConfig().getInt("pickup-particles.count"); }

    public boolean useChatForFullInv() { return plugin.getConfig().getBoolean("inventory-full-message.chat"); }
    public boolean useActionbarForFullInv() { return plugin.getConfig().getBoolean("inventory-full-message.actionbar"); }
    public boolean isTitleForFullInvEnabled() { return plugin.getConfig().getBoolean("inventory-full-message.title.enabled"); }

    /**
     * A missing key yields a placeholder naming the path instead of null, so concatenation in
     * callers never prints "null".
     */
    public String getMessage(String path) {
        String message = messagesConfig.getString(path);
        return (message == null) ? "<red>Mensaje no encontrado: " + path + "</red>" : message;
    }

    /**
     * The prefix and the message are joined with no separator.
     */
    public String getPrefixedMessage(String path) { return getMessage("prefix") + getMessage(path); }
    /**
     * A missing key gives an empty list, so help then sends no lines.
     */
    public List<String> getHelpMessage() { return messagesConfig.getStringList("help-message"); }
}
