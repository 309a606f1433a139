// Stand-in for the server API: the server, and the host's part that loads the plug-in from
// plugin.yml and plays players' actions into it. main() is the console, the start of a run.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private JavaPlugin plugin;

    /**
     * Every new Server replaces the static one, unlike Bukkit, whose setServer throws once a
     * server is set.
     */
    public Server() { Bukkit.server = this; }

    public PluginManager getPluginManager() { return pluginManager; }
    public CommandSender getConsoleSender() { return console; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * Creates a world for any name, unlike Bukkit, which returns null for an unknown world.
     */
    public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    public Command getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
    public String getPermissionDefault(String node) { return permissionDefaults.get(node); }

    /** Declares plugin.yml's commands and permissions, then builds and enables its main class. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, ?>) description.getOrDefault("commands", Map.of())).keySet().forEach(name -> commands.put(name, new Command()));
        ((Map<String, Map<String, ?>>) description.getOrDefault("permissions", Map.of()))
                .forEach((node, permission) -> permissionDefaults.put(node, String.valueOf(permission.get("default"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Only calls onDisable, unlike Bukkit, which also unregisters the plug-in's listeners and
     * cancels its tasks.
     */
    public void disable() { plugin.onDisable(); }

    /**
     * Joining again under a name reuses that Player with its UUID, op, permissions and inventory,
     * unlike Bukkit, which builds a new Player per login.
     */
    public Player join(String name) {
        Player player = players.computeIfAbsent(name, key -> new Player(this, key, new Location(getWorld("world"), 0, 64, 0)));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * An unknown name throws NullPointerException and a false result is ignored, unlike Bukkit,
     * which reports unknown commands and sends the usage text on false.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        getPluginCommand(words[0]).getExecutor().onCommand(sender, getPluginCommand(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        return getPluginCommand(words[0]).getTabCompleter().onTabComplete(sender, getPluginCommand(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player breaks a block of this type beside them; unless cancelled, its drops fall and it turns to air. */
    public BlockBreakEvent breakBlock(Player player, Material type) {
        Block block = player.getLocation().add(1, 0, 0).getBlock();
        block.setType(type);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return event;
        if (event.isDropItems()) block.getDrops().forEach(item -> player.getWorld().dropItemNaturally(block.getLocation(), item));
        block.setType(Material.AIR);
        return event;
    }

    /** A mob dies there, killed by the player or by nothing (null); the drops left in the event fall there. */
    public void kill(Location location, Player killer, Material... drops) {
        EntityDeathEvent event = new EntityDeathEvent(new LivingEntity(location, killer), new ArrayList<>(Arrays.stream(drops).map(type -> new ItemStack(type, 1)).toList()));
        pluginManager.callEvent(event);
        event.getDrops().forEach(item -> location.getWorld().dropItemNaturally(location, item));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("plugins/xPickup"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.println("> " + line);
            String[] w = (line.trim() + "  ").split(" ", 3);
            Player player = server.players.get(w[1]);
            String[] rest = w[2].trim().split(" ");
            try {
                switch (w[0]) {
                    case "join" -> server.join(w[1]);
                    case "op" -> player.setOp(true);
                    case "perm" -> player.setPermission(rest[0], Boolean.parseBoolean(rest[1]));
                    case "gamemode" -> player.setGameMode(GameMode.valueOf(rest[0].toUpperCase()));
                    case "world" -> player.teleport(new Location(server.getWorld(rest[0]), 0, 64, 0));
                    case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(rest[0].toUpperCase()), Integer.parseInt(rest[1])));
                    case "break" -> server.breakBlock(player, Material.valueOf(rest[0].toUpperCase()));
                    case "kill" -> server.kill(player.getLocation().add(1, 0, 0), player, Arrays.stream(rest).filter(s -> !s.isEmpty()).map(s -> Material.valueOf(s.toUpperCase())).toArray(Material[]::new));
                    case "inv" -> System.out.println(Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList());
                    case "tab" -> System.out.println(server.tabComplete(player, w[2].trim()));
                    case "as" -> server.dispatch(player, w[2].trim());
                    default -> server.dispatch(server.console, line.trim());
                }
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
        }
        server.disable();
    }
}
