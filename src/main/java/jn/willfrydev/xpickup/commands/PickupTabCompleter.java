package jn.willfrydev.xpickup.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the subcommands of /xpickup that PickupCommand handles.
 */
public class PickupTabCompleter implements TabCompleter {

    private static final List<String> SUBCOMMANDS = Arrays.asList("toggle", "reload", "help");

    /**
     * Only the first argument is completed, matching what was typed in any case.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String subcommand : SUBCOMMANDS) {
                if (subcommand.startsWith(args[0].toLowerCase())) {
                    completions.add(subcommand);
                }
            }
        }
        return completions;
    }
}
