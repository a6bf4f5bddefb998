package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit server API: the main scoreboard's teams by name.
 */
public class Scoreboard {

    private final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * The team of that name, or null.
     */
    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this);
        teams.put(name, team);
        return team;
    }

    /**
     * The team holding the entry, or null.
     */
    public Team getEntryTeam(String entry) {
        for (Team team : teams.values()) {
            if (team.hasEntry(entry)) {
                return team;
            }
        }
        return null;
    }
}
