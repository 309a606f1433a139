/*
 * Sends block drops, and mob heads from kills by a player, straight into the player's inventory.
 * Each join resets the player's entry in the shared disabled set to the configured default. Each
 * break or kill first passes shouldAutoPickup, which checks the toggle, permission, game mode and
 * world list. It then calls giveItems, which adds the items, plays effects if anything fit, drops
 * the leftovers at the source and sends the full-inventory notices.
 */
package jn.willfrydev.xpickup.listeners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import jn.willfrydev.xpickup.XPickup;
import jn.willfrydev.xpickup.managers.ConfigManager;
import jn.willfrydev.xpickup.managers.MessageManager;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PickupListener implements Listener {

    private final XPickup plugin;
    private final ConfigManager configManager;
    private final MessageManager messageManager;

    public PickupListener(XPickup plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
        this.messageManager = plugin.getMessageManager();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Runs on every join, so a toggle made in an earlier session is replaced by the configured
        // default when the player rejoins.
        if (!configManager.isAutoPickupOnByDefault()) {
            plugin.getAutoPickupDisabled().add(player.getUniqueId());
        } else {
            plugin.getAutoPickupDisabled().remove(player.getUniqueId());
        }
    }

    /**
     * HIGHEST priority runs after most other listeners, and ignoreCancelled skips breaks they have
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        if (!shouldAutoPickup(player)) return;
        // Drops are computed as if the block were broken with the item in the main hand.
        // setDropItems(false) below then stops the natural drop, so items are not given twice.
        Collection<ItemStack> drops = event.getBlock().getDrops(player.getInventory().getItemInMainHand());
        // With nothing to give, the event is left unchanged and any natural drop still happens.
        if (drops.isEmpty()) return;
        event.setDropItems(false);
        giveItems(player, drops, event.getBlock().getLocation());
    }

    /**
     * Only kills by a player count. The mob's normal drops are not collected here, only the mob
     * heads among them.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        // getKiller is null unless a player killed the entity, so environmental and mob kills are
        // ignored.
        if (event.getEntity().getKiller() == null) return;
        Player player = event.getEntity().getKiller();
        if (!shouldAutoPickup(player)) return;

        Location deathLocation = event.getEntity().getLocation();
        // The heads are taken out of the drops, so they are not left in the world as well.
        List<ItemStack> headDrop = new ArrayList<>();
        // ArrayList.add always returns true, so for a head the predicate both collects it and
        // marks it for removal. For example, drops [bone, skeleton skull] leave the bone in the
        // world and move the skull into headDrop.
        event.getDrops().removeIf(item -> isMobHead(item.getType()) && headDrop.add(item));
        // When no head dropped, headDrop is empty and giveItems returns at once.
        giveItems(player, headDrop, deathLocation);
    }

    /**
     * Returns false at the first failing check: the toggle set, then xpickup.use, then creative or
     * spectator mode, then the world filter.
     */
    private boolean shouldAutoPickup(Player player) {
        if (plugin.getAutoPickupDisabled().contains(player.getUniqueId())) return false;
        if (!player.hasPermission("xpickup.use")) return false;
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return false;

        if (configManager.isWorldControlEnabled()) {
            String worldName = player.getWorld().getName();
            List<String> worldsList = configManager.getWorldsList();
            String mode = configManager.getWorldsControlMode();

            // The mode is already upper-cased by ConfigManager. Any value other than WHITELIST or
            // BLACKLIST applies no filter, and world names are compared exactly, including case.
            if ("WHITELIST".equals(mode)) {
                if (!worldsList.contains(worldName)) return false;
            } else if ("BLACKLIST".equals(mode)) {
                if (worldsList.contains(worldName)) return false;
            }
        }
        return true;
    }

    private void giveItems(Player player, Collection<ItemStack> items, Location dropLocation) {
        if (items == null || items.isEmpty()) return;
        int amountBefore = items.stream().mapToInt(ItemStack::getAmount).sum();
        // addItem returns the leftovers keyed by argument index, and the map is empty when
        // everything fit.
        HashMap<Integer, ItemStack> remainingItems = player.getInventory().addItem(items.toArray(new ItemStack[0]));

        // Effects play when any amount went in, even if a single stack only partly fits.
        boolean pickedUpSomething = amountBefore > remainingItems.values().stream().mapToInt(ItemStack::getAmount).sum();

        if (pickedUpSomething) {
            playEffects(player);
        }

        // Leftovers fall at the block or death location, not at the player. The full-inventory
        // notices are sent once per call, however many stacks are left over.
        if (!remainingItems.isEmpty()) {
            for (ItemStack item : remainingItems.values()) {
                player.getWorld().dropItemNaturally(dropLocation, item);
            }
            messageManager.handleFullInventoryMessages(player);
        }
    }

    /**
     * The names are read and parsed on every pickup. An invalid name logs a warning each time, and
     * the other effect still plays because each has its own try. The particles spawn one block
     * above the player's feet with a 0.3 spread and zero speed.
     */
    private void playEffects(Player player) {
        if (configManager.isSoundEnabled()) {
            try {
                Sound sound = Sound.valueOf(configManager.getSoundName().toUpperCase());
                player.playSound(player.getLocation(), sound, configManager.getSoundVolume(), configManager.getSoundPitch());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("El sonido '" + configManager.getSoundName() + "' no es válido.");
            }
        }

        if (configManager.isParticlesEnabled()) {
            try {
                Particle particle = Particle.valueOf(configManager.getParticleName().toUpperCase());
                player.spawnParticle(particle, player.getLocation().add(0, 1, 0), configManager.getParticleCount(), 0.3, 0.3, 0.3, 0.0);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("La partícula '" + configManager.getParticleName() + "' no es válida.");
            }
        }
    }

    /**
     * Covers the six head and skull materials, including player heads.
     */
    private boolean isMobHead(Material material) {
        return material == Material.PLAYER_HEAD || material == Material.SKELETON_SKULL || material == Material.WITHER_SKELETON_SKULL || material == Material.ZOMBIE_HEAD || material == Material.CREEPER_HEAD || material == Material.DRAGON_HEAD;
    }
}
