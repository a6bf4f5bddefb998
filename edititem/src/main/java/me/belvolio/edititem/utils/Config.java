package me.belvolio.edititem.utils;

import java.io.File;
import java.io.IOException;

import me.belvolio.edititem.Main;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * config.yml in the plugin's data folder, reached through static methods. Keys are dotted paths,
 * and every set writes the file at once, so values last across a restart.
 */
public class Config {

    private static File file;
    private static YamlConfiguration config;

    /**
     * Main.onEnable creates this before Main.getInstance() is set, so the plugin is looked up by
     * its class.
     */
    public Config() {
        file = new File(JavaPlugin.getPlugin(Main.class).getDataFolder(), "config.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static Object get(String path) {
        return config.get(path);
    }

    public static boolean contains(String path) {
        return config.contains(path);
    }

    /**
     * A null value removes the key and everything below it.
     */
    public static void set(String path, Object value) throws IOException {
        config.set(path, value);
        config.save(file);
    }
}
