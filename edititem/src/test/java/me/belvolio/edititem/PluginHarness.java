package me.belvolio.edititem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.belvolio.edititem.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the plug-in as the stand-in host does (plugin.yml, Main, onEnable) with its data folder
 * in a temporary folder, and drives it with the host's console lines.
 */
abstract class PluginHarness {

    @TempDir
    Path dir;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console(dir.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
        console.load(getClass().getClassLoader());
    }

    /**
     * Runs the lines and returns what they printed; no handler or command may have failed.
     */
    List<String> run(String... lines) {
        printed.reset();
        for (String line : lines) {
            console.run(line);
        }
        List<String> out = Arrays.asList(printed.toString(StandardCharsets.UTF_8).split("\n"));
        assertFalse(out.stream().anyMatch(l -> l.startsWith("error:") || l.startsWith("console:")), () -> String.join("\n", out));
        return out;
    }

    static void assertSent(List<String> out, String line) {
        assertTrue(out.contains(line), () -> "\"" + line + "\" not in:\n" + String.join("\n", out));
    }

    static void assertNotSent(List<String> out, String line) {
        assertFalse(out.contains(line), () -> "\"" + line + "\" in:\n" + String.join("\n", out));
    }

    static UUID id(String player) {
        return Bukkit.getPlayer(player).getUniqueId();
    }

    /**
     * A value as stored in a file of the data folder.
     */
    Object stored(String file, String path) {
        return YamlConfiguration.loadConfiguration(new File(dir.toFile(), "plugins/EditItem/" + file)).get(path);
    }

    double skill(String player) {
        return Main.getInstance().getPoints().getSkill().get(id(player));
    }

    static ItemMeta held(String player) {
        return Bukkit.getPlayer(player).getInventory().getItemInMainHand().getItemMeta();
    }

    static void hold(String player, ItemStack item) {
        Bukkit.getPlayer(player).getInventory().setItem(0, item);
    }

    /**
     * The menu lines that name the held item and pick the rarity in the given slot of the rarity
     * menu (10 common to 16 legendary), ending in the finish menu.
     */
    static String[] nameAndRarity(String player, String name, int raritySlot) {
        return new String[] {"cmd " + player + " /edit", "click " + player + " 10", "chat " + player + " " + name,
            "cmd " + player + " /edit", "click " + player + " 13", "click " + player + " " + raritySlot,
            "click " + player + " 22", "click " + player + " 26"};
    }

    /**
     * Gives the player the material and makes it a COMMON item with the ability in that slot of
     * the ability menu (10 Finder to 16 Smelting Touch).
     */
    List<String> makeItem(String player, String material, String name, int abilitySlot) {
        List<String> lines = new ArrayList<>(List.of("give " + player + " " + material));
        lines.addAll(List.of(nameAndRarity(player, name, 10)));
        lines.addAll(List.of("click " + player + " 11", "click " + player + " " + abilitySlot));
        return run(lines.toArray(String[]::new));
    }

    /**
     * Restarts the plug-in (the players are kicked) and stores the player's skill and cap before
     * the player joins again, so the join loads them.
     */
    List<String> rejoinWith(String player, double skill, double cap) throws Exception {
        UUID id = id(player);
        run("reload");
        Config.set(id + ".skill", skill);
        Config.set(id + ".skillMaxValue", cap);
        return run("join " + player);
    }
}
