package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;

/**
 * Stand-in for the Bukkit server API: a team with a prefix and colour. An entry is in one team of
 * a scoreboard at a time.
 */
public class Team {

    private final Scoreboard scoreboard;
    private final Set<String> entries = new HashSet<>();
    private String prefix = "";
    private ChatColor color;

    Team(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public void addEntry(String entry) {
        Team old = scoreboard.getEntryTeam(entry);
        if (old != null) {
            old.entries.remove(entry);
        }
        entries.add(entry);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }
}
