package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for the Bukkit server API: offers completions for a command's last argument; null asks
 * for the server's own (online player names).
 */
public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
