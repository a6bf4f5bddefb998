package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit server API: the base of a plug-in's main class. The host creates it,
 * hands it its data folder and its plugin.yml commands, then enables it.
 */
public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> INSTANCES = new HashMap<>();

    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    protected JavaPlugin() {
        INSTANCES.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(INSTANCES.get(clazz));
    }

    /**
     * Called by the host before onEnable.
     */
    public final void init(File dataFolder, Collection<String> commandNames) {
        this.dataFolder = dataFolder;
        for (String name : commandNames) {
            commands.put(name, new PluginCommand(name));
        }
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * The command declared in plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
