/*
 * Runs the plug-in end to end through the Server class: a test may seed config.yml or messages.yml
 * in its temporary data folder, then enable() loads the plug-in and joins Steve, and commands,
 * block breaks and kills are played before checking what players, the console and the worlds
 * recorded. Expected lines come from text(), which colours the prefixed message with the plug-in's
 * own managers, so assertions follow the message files rather than fixed strings.
 */
package jn.willfrydev.xpickup;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads XPickup from plugin.yml into the stand-in server, as the console does.
 */
class XPickupTest {

    /**
     * A new empty directory per test, used as the plug-in's data folder, so no files carry over
     * between tests.
     */
    @TempDir
    File folder;
    private final Server server = new Server();
    private XPickup plugin;
    private Player steve;

    /**
     * Steve joins after enabling, so his join event reaches the plug-in; players needed online
     * earlier must join first.
     */
    private void enable() throws Exception {
        plugin = (XPickup) server.load(folder);
        steve = server.join("Steve");
    }

    private String text(String key) { return plugin.getMessageManager().colorize(plugin.getConfigManager().getPrefixedMessage(key)); }
    private String last(List<String> received) { return received.get(received.size() - 1); }
    private void as(Player player, String line) { server.dispatch(player, line); }

    /**
     * Sums amounts over all 36 slots, skipping empty ones; a slot of 64 stone and another of 3
     * stone give 67.
     */
    private int count(Material type) {
        return Arrays.stream(steve.getInventory().getContents()).filter(Objects::nonNull).filter(item -> item.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }

    /**
     * True only if this one break raised the stone count, so stone already held from earlier
     * breaks doesn't matter.
     */
    private boolean breakPicksUp() {
        int before = count(Material.STONE);
        server.breakBlock(steve, Material.STONE);
        return count(Material.STONE) > before;
    }

    /**
     * Plain text replacement, then a console reload; text not found leaves the file unchanged,
     * with no error.
     */
    private void editConfig(String from, String to) throws Exception {
        Path config = folder.toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
        server.dispatch(server.getConsoleSender(), "xpickup reload");
    }

    @Test
    void enableWritesMissingFilesKeepsEditedOnesAndDisablePrintsRedBanner() throws Exception {
        // Only messages.yml is seeded, holding just a prefix, so enabling must write the missing
        // config.yml yet keep this edited file.
        Files.writeString(folder.toPath().resolve("messages.yml"), "prefix: 'Mio '\n");
        enable();
        assertTrue(new File(folder, "config.yml").exists());
        assertEquals("Mio ", plugin.getConfigManager().getMessage("prefix"));
        assertTrue(server.getConsoleSender().getReceived().contains("§axPickup ha sido activado correctamente."));
        server.disable();
        assertEquals("§c=====================================================================", last(server.getConsoleSender().getReceived()));
    }

    @Test
    void defaultOffAppliesToPlayersOnlineAtEnableAndEveryJoinResets() throws Exception {
        Files.writeString(folder.toPath().resolve("config.yml"), "auto-pickup-on-by-default: false\n");
        Player alex = server.join("Alex");
        enable();
        assertFalse(plugin.getApi().isAutoPickupEnabled(alex));
        as(alex, "xpickup");
        assertTrue(plugin.getApi().isAutoPickupEnabled(alex));
        // Re-joining reuses the same Player, and the join applies the default again, undoing his
        // toggle.
        server.join("Alex");
        assertFalse(plugin.getApi().isAutoPickupEnabled(alex));
    }

    @Test
    void toggleTurnsOffThenOnAndChecksSenderAndPermission() throws Exception {
        enable();
        as(steve, "xpickup");
        assertEquals(text("pickup-toggled-off"), last(steve.getReceived()));
        as(steve, "xpickup TOGGLE");
        assertEquals(text("pickup-toggled-on"), last(steve.getReceived()));
        server.dispatch(server.getConsoleSender(), "xpickup toggle");
        assertEquals(text("player-only"), last(server.getConsoleSender().getReceived()));
        steve.setPermission("xpickup.use", false);
        as(steve, "xpickup toggle");
        assertEquals(text("no-permission"), last(steve.getReceived()));
    }

    @Test
    void reloadShowsEditedMessagesAndNeedsAdmin() throws Exception {
        enable();
        as(steve, "xpickup reload");
        assertEquals(text("no-permission"), last(steve.getReceived()));
        Path messages = folder.toPath().resolve("messages.yml");
        // The reply text is edited on disk after enable, so the later reply can only come from
        // re-reading messages.yml.
        Files.writeString(messages, Files.readString(messages).replace("recargados", "leidos otra vez"));
        steve.setOp(true);
        as(steve, "xpickup reload");
        assertTrue(last(steve.getReceived()).endsWith("leidos otra vez."));
    }

    @Test
    void consoleHelpForBareAndUnknownSubcommandsAndTabCompletion() throws Exception {
        enable();
        List<String> received = server.getConsoleSender().getReceived();
        server.dispatch(server.getConsoleSender(), "xpickup");
        // Copied because subList is a live view of the console's list, which later commands append
        // to.
        List<String> help = List.copyOf(received.subList(received.size() - 4, received.size()));
        assertEquals(plugin.getMessageManager().colorize(plugin.getConfigManager().getHelpMessage().get(1)), help.get(1));
        server.dispatch(server.getConsoleSender(), "xpickup nada");
        assertEquals(help, received.subList(received.size() - 4, received.size()));
        // RE is lowercased before matching; "toggle " passes an empty second argument, which gets
        // nothing.
        assertEquals(List.of("reload"), server.tabComplete(steve, "xpickup RE"));
        assertEquals(List.of(), server.tabComplete(steve, "xpickup toggle "));
    }

    @Test
    void breakPutsDropsInInventoryWithSoundAndParticles() throws Exception {
        enable();
        assertTrue(breakPicksUp());
        assertTrue(steve.getWorld().getDroppedItems().isEmpty());
        assertTrue(steve.getReceived().containsAll(List.of("sound ENTITY_ITEM_PICKUP", "particle HAPPY_VILLAGER x5")));
        assertTrue(server.breakBlock(steve, Material.AIR).isDropItems());
    }

    @Test
    void noPickupWhenToggledOffWithoutPermissionInCreativeOrOutsideAllowedWorlds() throws Exception {
        enable();
        plugin.getApi().setAutoPickupEnabled(steve, false);
        assertFalse(breakPicksUp());
        plugin.getApi().setAutoPickupEnabled(steve, true);
        steve.setPermission("xpickup.use", false);
        assertFalse(breakPicksUp());
        steve.setPermission("xpickup.use", true);
        steve.setGameMode(GameMode.CREATIVE);
        assertFalse(breakPicksUp());
        steve.setGameMode(GameMode.SURVIVAL);
        // Turns the world filter on with the mode in lower case; the overworld still picks up, the
        // nether doesn't.
        editConfig("enabled: false\n  mode: WHITELIST", "enabled: true\n  mode: whitelist");
        assertTrue(breakPicksUp());
        steve.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0));
        assertFalse(breakPicksUp());
        editConfig("mode: whitelist", "mode: BLACKLIST");
        assertTrue(breakPicksUp());
        steve.teleport(new Location(server.getWorld("world"), 0, 64, 0));
        assertFalse(breakPicksUp());
        // Five of seven breaks were refused, each leaving one stone in its own world.
        assertEquals(5, steve.getWorld().getDroppedItems().size() + server.getWorld("world_nether").getDroppedItems().size());
    }

    @Test
    void fullInventoryDropsLeftoverAtBlockAndWarnsInChatActionBarAndTitle() throws Exception {
        enable();
        // 36 × 64 = 2304 dirt fills every slot to 64, so the stone has no room.
        steve.getInventory().addItem(new ItemStack(Material.DIRT, 36 * 64));
        assertFalse(breakPicksUp());
        assertEquals("STONE x1", steve.getWorld().getDroppedItems().get(0).toString());
        String message = text("inventory-full");
        assertTrue(steve.getReceived().containsAll(List.of(message, "ACTION_BAR " + message)));
        assertTrue(last(steve.getReceived()).startsWith("title §c¡Inventario lleno!"));
    }

    @Test
    void killersHeadDropIsPickedUpWhileOtherDropsAndPlacedHeadsStay() throws Exception {
        enable();
        // add changes the copy getLocation returns, so spot is two blocks east and Steve stays
        // put.
        Location spot = steve.getLocation().add(2, 0, 0);
        spot.getBlock().setType(Material.ZOMBIE_HEAD);
        // Steve's kill: the creeper head goes to his inventory while the dirt stays in the drops
        // and falls.
        server.kill(spot, steve, Material.CREEPER_HEAD, Material.DIRT);
        assertEquals(1, count(Material.CREEPER_HEAD));
        assertEquals(Material.ZOMBIE_HEAD, spot.getBlock().getType());
        // With no killer the head stays in the drops, so the world holds the first kill's dirt,
        // then this head.
        server.kill(spot, null, Material.CREEPER_HEAD);
        assertEquals("[DIRT x1, CREEPER_HEAD x1]", steve.getWorld().getDroppedItems().toString());
    }

    @Test
    void colorizeTranslatesHexAndAmpersandCodes() throws Exception {
        enable();
        // &#FF0000 becomes §x then each hex digit behind its own §, and &a becomes §a.
        assertEquals("§x§F§F§0§0§0§0Hola §ays", plugin.getMessageManager().colorize("&#FF0000Hola &ays"));
    }

    @Test
    void apiSharesTheStateOfTheCommand() throws Exception {
        enable();
        as(steve, "xpickup");
        assertFalse(XPickup.getInstance().getApi().isAutoPickupEnabled(steve));
        XPickup.getInstance().getApi().setAutoPickupEnabled(steve, true);
        assertTrue(breakPicksUp());
    }
}
