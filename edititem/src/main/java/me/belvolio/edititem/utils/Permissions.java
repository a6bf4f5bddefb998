package me.belvolio.edititem.utils;

import java.io.File;
import java.io.IOException;

import me.belvolio.edititem.Main;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * permissions.yml in the plugin's data folder, reached through static methods. It holds each
 * player's rank under "permission.<uuid>", and every set writes the file at once.
 */
public class Permissions {

    private static File file;
    private static YamlConfiguration permissions;

    /**
     * Main.onEnable creates this before Main.getInstance() is set, so the plugin is looked up by
     * its class.
     */
    public Permissions() {
        file = new File(JavaPlugin.getPlugin(Main.class).getDataFolder(), "permissions.yml");
        permissions = YamlConfiguration.loadConfiguration(file);
    }

    public static Object get(String path) {
        return permissions.get(path);
    }

    public static boolean contains(String path) {
        return permissions.contains(path);
    }

    /**
     * A null value removes the key and everything below it.
     */
    public static void set(String path, Object value) throws IOException {
        permissions.set(path, value);
        permissions.save(file);
    }
}
