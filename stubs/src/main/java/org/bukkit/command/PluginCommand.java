package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: a command declared in plugin.yml, run by its executor.
 * Tab completion goes to the executor when it is a TabCompleter.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
