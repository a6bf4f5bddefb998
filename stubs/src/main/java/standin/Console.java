package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Cow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, run from a console: it loads one plug-in (its plugin.yml, its
 * main class, the data folder plugins/NAME/ under the working directory), enables it, and turns
 * each console line into what a server would do, firing the events through the registered
 * listeners. Usage: java -jar bukkit-standin.jar PLUGIN.jar, then lines on standard input.
 */
public class Console {

    private final Server server;
    private final File pluginsFolder;
    private final Map<String, Player> players = new HashMap<>();
    private ClassLoader loader;
    private Map<String, Object> description;
    private JavaPlugin plugin;

    public Console(File workDir, PrintStream out) {
        server = new Server(out);
        Bukkit.setServer(server);
        pluginsFolder = new File(workDir, "plugins");
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        console.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.run(line)) {
            // one console line at a time
        }
    }

    /**
     * Reads plugin.yml from the loader, creates the main class and enables it.
     */
    public void load(ClassLoader pluginLoader) throws Exception {
        loader = pluginLoader;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        enable();
    }

    private void enable() throws Exception {
        plugin = Class.forName((String) description.get("main"), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        List<String> names = new ArrayList<>();
        commands.keySet().forEach(name -> names.add(String.valueOf(name)));
        plugin.init(new File(pluginsFolder, (String) description.get("name")), names);
        plugin.onEnable();
    }

    private void disable() {
        plugin.onDisable();
        server.getPluginManager().unregisterEvents(plugin);
        server.getScheduler().cancelTasks(plugin);
    }

    /**
     * Runs one console line; false after stop.
     */
    public boolean run(String line) {
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
                case "quit" -> server.quit(online(w[1]));
                case "chat" -> chat(online(w[1]), rest(line, 2));
                case "cmd" -> command(online(w[1]), rest(line, 2));
                case "tab" -> tab(online(w[1]), rest(line, 2));
                case "click" -> click(online(w[1]), Integer.parseInt(w[2]));
                case "give" -> online(w[1]).getInventory().setItem(online(w[1]).getInventory().getHeldItemSlot(), new ItemStack(Material.valueOf(w[2].toUpperCase())));
                case "show" -> show(online(w[1]));
                case "craft" -> craft(online(w[1]), new ItemStack(Material.valueOf(w[2].toUpperCase())));
                case "advance" -> advance(online(w[1]), w[2]);
                case "block" -> server.getWorld().setTypeAt(i(w[1]), i(w[2]), i(w[3]), Material.valueOf(w[4].toUpperCase()));
                case "place" -> place(online(w[1]), server.getWorld().getBlockAt(i(w[2]), i(w[3]), i(w[4])));
                case "break" -> breakBlock(online(w[1]), server.getWorld().getBlockAt(i(w[2]), i(w[3]), i(w[4])));
                case "spawn" -> spawn(w[1], w.length > 2 && w[2].equals("baby"));
                case "interact" -> interact(online(w[1]), entity(w[2]));
                case "kill" -> {
                    entity(w[2]).setKiller(online(w[1]));
                    entity(w[2]).setHealth(0);
                }
                case "rightclick" -> server.getPluginManager().callEvent(new PlayerInteractEvent(online(w[1]),
                        w[2].equals("air") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK));
                case "tick" -> {
                    for (int t = 0; t < i(w[1]); t++) {
                        server.getScheduler().tick();
                    }
                }
                case "list" -> list(online(w[1]));
                // The plug-in is created again from the same class loader, so its static fields
                // keep their values across a reload, unlike a server's reload, which loads the
                // plug-in's classes afresh.
                case "reload" -> {
                    disable();
                    enable();
                }
                case "stop" -> {
                    disable();
                    return false;
                }
                default -> server.print("console: unknown line: " + line);
            }
        } catch (Exception e) {
            server.print("console: " + line + ": " + e);
        }
        return true;
    }

    private static int i(String number) {
        return Integer.parseInt(number);
    }

    /**
     * The line after its first n words, spaces kept.
     */
    private static String rest(String line, int n) {
        String rest = line.stripLeading();
        for (int k = 0; k < n; k++) {
            rest = rest.substring(rest.indexOf(' ') + 1).stripLeading();
        }
        return rest;
    }

    private Player online(String name) {
        Player p = Bukkit.getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private LivingEntity entity(String number) {
        return server.getWorld().getLivingEntities().get(i(number) - 1);
    }

    /**
     * A player keeps inventory, position and advancements across quit and join.
     */
    private void join(String name, boolean op) {
        Player p = players.computeIfAbsent(name, n -> new Player(n, new Location(server.getWorld(), 0.5, 64, 0.5)));
        if (server.getOnlinePlayers().contains(p)) {
            throw new IllegalStateException(name + " is already online");
        }
        if (op) {
            p.setOp(true);
        }
        server.join(p);
    }

    private void chat(Player p, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, message);
        // The chat event is fired on the thread that reads the console and runs the ticks, not
        // asynchronously as a player's chat is on a server.
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.print(String.format(event.getFormat(), p.getDisplayName(), event.getMessage()));
        }
    }

    private void command(Player p, String commandLine) {
        String[] words = commandLine.substring(1).split(" +");
        // Only the command's own name is looked up, so aliases declared in plugin.yml do not
        // resolve here as they do on a server.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            p.sendMessage("Unknown command.");
            return;
        }
        try {
            // A command that reports failure is followed by its usage, which is "/<command>" when
            // plugin.yml gives none.
            if (!command.getExecutor().onCommand(p, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Any usage declared in plugin.yml is never read: the reply is always a slash and
                // the typed label, where a server sends the declared usage with <command> replaced
                // by the label.
                p.sendMessage("/" + words[0]);
            }
        } catch (RuntimeException e) {
            p.sendMessage("An internal error occurred while attempting to perform this command");
            server.print("error: /" + commandLine + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * A trailing space makes the last word empty. Without completions from the plug-in, the
     * online player names that start with the last word are offered.
     */
    private void tab(Player p, String commandLine) {
        String label = commandLine.substring(1).split(" ", 2)[0];
        String[] args = commandLine.contains(" ") ? commandLine.substring(commandLine.indexOf(' ') + 1).split(" ", -1) : new String[0];
        PluginCommand command = plugin.getCommand(label);
        List<String> completions = null;
        if (command != null && command.getExecutor() instanceof TabCompleter completer) {
            completions = completer.onTabComplete(p, command, label, args);
        }
        if (completions == null) {
            completions = new ArrayList<>();
            String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
            for (Player online : server.getOnlinePlayers()) {
                if (online.getName().toLowerCase().startsWith(last)) {
                    completions.add(online.getName());
                }
            }
        }
        p.sendMessage("completions: " + String.join(", ", completions));
    }

    private void click(Player p, int slot) {
        InventoryView view = p.getOpenInventory();
        if (view == null) {
            throw new IllegalStateException(p.getName() + " has no inventory open");
        }
        server.getPluginManager().callEvent(new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, p, view.getTopInventory().getItem(slot)));
    }

    private void craft(Player p, ItemStack result) {
        Inventory crafting = new Inventory(10, "Crafting");
        crafting.setItem(0, result);
        // A plain click event with the RESULT slot type is fired, where a server fires a
        // CraftItemEvent, a subclass of it, for a click on a crafting result.
        server.getPluginManager().callEvent(new InventoryClickEvent(new InventoryView(crafting), InventoryType.SlotType.RESULT, p, result));
    }

    private void show(Player p) {
        ItemStack item = p.getInventory().getItemInMainHand();
        p.sendMessage("holds " + item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return;
        }
        if (meta.getDisplayName() != null) {
            p.sendMessage("  name: " + meta.getDisplayName());
        }
        if (meta.hasLore()) {
            for (String lore : meta.getLore()) {
                p.sendMessage("  lore: " + lore);
            }
        }
        meta.getEnchants().forEach((enchantment, level) -> p.sendMessage("  enchantment: " + enchantment + " " + level));
        meta.getItemFlags().forEach(flag -> p.sendMessage("  flag: " + flag));
        if (meta.isUnbreakable()) {
            p.sendMessage("  unbreakable");
        }
    }

    private void advance(Player p, String key) {
        String full = key.contains(":") ? key : "minecraft:" + key;
        for (var it = server.advancementIterator(); it.hasNext(); ) {
            Advancement advancement = it.next();
            if (advancement.getKey().toString().equals(full)) {
                p.award(advancement);
                server.getPluginManager().callEvent(new PlayerAdvancementDoneEvent(p, advancement));
                return;
            }
        }
        throw new IllegalArgumentException("no advancement " + full);
    }

    /**
     * The held stack's type is placed; a cancelled place puts back what was there.
     */
    private void place(Player p, Block block) {
        Material before = block.getType();
        // The held stack is not reduced, where a server in survival mode takes one item from it.
        block.setType(p.getInventory().getItemInMainHand().getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, p);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(before);
        }
    }

    private void breakBlock(Player p, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, p);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        Material type = block.getType();
        block.setType(Material.AIR);
        if (event.isDropItems() && type != Material.AIR) {
            // One item of the broken block's own type is dropped, where a server follows the
            // block's drop rules and the tool used, so stone mined with a pickaxe gives
            // cobblestone.
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type));
        }
        if (event.getExpToDrop() > 0) {
            // Experience is only printed here, where a server spawns experience orbs.
            server.print("dropped " + event.getExpToDrop() + " exp at " + block.getLocation());
        }
    }

    private void spawn(String type, boolean baby) {
        World world = server.getWorld();
        Location at = new Location(world, 0.5, 64, 3.5);
        Ageable entity = switch (type) {
            case "cow" -> new Cow(at, !baby);
            case "pig" -> new Pig(at, !baby);
            case "sheep" -> new Sheep(at, !baby);
            case "zombie" -> new Zombie(at, !baby);
            default -> throw new IllegalArgumentException("cannot spawn " + type);
        };
        world.getLivingEntities().add(entity);
        server.print("spawned " + entity);
    }

    /**
     * One right click is raised for each hand, the main hand first, as a server does.
     */
    private void interact(Player p, LivingEntity entity) {
        server.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(p, entity, EquipmentSlot.HAND));
        server.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(p, entity, EquipmentSlot.OFF_HAND));
        if (!entity.isDead()) {
            server.print(entity + " has " + entity.getHealth() + " health");
        }
    }

    /**
     * The tab list that p sees: header, footer, and each online player with the team prefix.
     */
    private void list(Player p) {
        p.sendMessage("header: " + p.getPlayerListHeader().replace("\n", "\\n"));
        p.sendMessage("footer: " + p.getPlayerListFooter().replace("\n", "\\n"));
        for (Player online : server.getOnlinePlayers()) {
            var team = p.getScoreboard().getEntryTeam(online.getName());
            p.sendMessage("player: " + (team == null ? "" : team.getPrefix()) + online.getName());
        }
    }
}
