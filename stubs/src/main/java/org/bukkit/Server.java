package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for the Bukkit server API: the server's state (online players, the one world, the main
 * scoreboard, the scheduler, the listeners and the advancements) and the console it prints to.
 */
public class Server {

    private final PrintStream out;
    private final List<Player> online = new ArrayList<>();
    private final World world = new World();
    private final Scoreboard scoreboard = new Scoreboard();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Advancement> advancements = new ArrayList<>();

    public Server(PrintStream out) {
        this.out = out;
        for (String key : new String[] {"story/root", "story/mine_stone", "end/root", "end/elytra"}) {
            advancements.add(new Advancement(new NamespacedKey("minecraft", key)));
        }
    }

    /**
     * One line of console output.
     */
    public void print(String line) {
        out.println(line);
    }

    /**
     * Puts the player online and fires the join event; its join message goes to everyone.
     */
    public void join(Player player) {
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            print(event.getJoinMessage());
        }
    }

    /**
     * Fires the quit event while the player is still online, as a server does, then takes the
     * player offline.
     */
    public void quit(Player player) {
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(player);
        if (event.getQuitMessage() != null) {
            print(event.getQuitMessage());
        }
    }

    /**
     * A snapshot, so a loop over it may kick players.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    public World getWorld() {
        return world;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Iterator<Advancement> advancementIterator() {
        return advancements.iterator();
    }
}
