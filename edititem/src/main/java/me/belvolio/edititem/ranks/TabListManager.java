/*
 * Builds the player list for the plugin: a fixed header and footer, and thirteen scoreboard teams
 * named "0000" to "0012" whose prefix and colour mark each player's stored access level.
 * setPlayerTeam works on one viewer's scoreboard. It creates any missing team, restyles all
 * thirteen, then places every online player into the team for their level as read through
 * Permission.hasAtLeast. setAllPlayerTeams repeats this for each online viewer, so every viewer's
 * scoreboard gets entries for every online player.
 */
package me.belvolio.edititem.ranks;

import me.belvolio.edititem.permissions.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class TabListManager {

    /**
     * The header and footer are fixed text: the § codes colour them, and the newlines pad them
     * away from the name rows.
     */
    public void setTabList(Player p) {
        p.setPlayerListHeaderFooter("§cEditItem+ Plugin by §aExampleDev\n","\n§aHave fun with this!");
    }

    public void setAllPlayerTeams() {
        // Each setPlayerTeam call itself walks every online player, so with n players online this
        // makes n times n entry assignments. Viewers that share one scoreboard have that same
        // board rebuilt once per viewer.
        Bukkit.getOnlinePlayers().forEach(this::setPlayerTeam);
    }

    public void setPlayerTeam(Player p) {
        // Teams are looked up on whatever scoreboard this player currently has, so only that board
        // is changed.
        Scoreboard scoreboard = p.getScoreboard();

        Team fullAccess = scoreboard.getTeam("0000");
        Team changeRarity = scoreboard.getTeam("0001");
        Team addAbility = scoreboard.getTeam("0002");
        Team addDescription = scoreboard.getTeam("0003");
        Team useLegendary = scoreboard.getTeam("0004");
        Team useSupreme = scoreboard.getTeam("0005");
        Team usePremium = scoreboard.getTeam("0006");
        Team useCommon = scoreboard.getTeam("0007");
        Team createLegendary = scoreboard.getTeam("0008");
        Team createSupreme = scoreboard.getTeam("0009");
        Team createPremium = scoreboard.getTeam("0010");
        Team createCommon = scoreboard.getTeam("0011");
        Team banned = scoreboard.getTeam("0012");

        // getTeam gives null for an unregistered name, and registerNewTeam throws if the name
        // already exists. So each team is created only when the lookup found none, and repeat
        // calls reuse the existing teams.
        if (fullAccess == null) {
            fullAccess = scoreboard.registerNewTeam("0000");
        }
        if (changeRarity == null) {
            changeRarity = scoreboard.registerNewTeam("0001");
        }
        if (addAbility == null) {
            addAbility = scoreboard.registerNewTeam("0002");
        }
        if (addDescription == null) {
            addDescription = scoreboard.registerNewTeam("0003");
        }
        if (useLegendary == null) {
            useLegendary = scoreboard.registerNewTeam("0004");
        }
        if (useSupreme == null) {
            useSupreme = scoreboard.registerNewTeam("0005");
        }
        if (usePremium == null) {
            usePremium = scoreboard.registerNewTeam("0006");
        }
        if (useCommon == null) {
            useCommon = scoreboard.registerNewTeam("0007");
        }
        if (createLegendary == null) {
            createLegendary = scoreboard.registerNewTeam("0008");
        }
        if (createSupreme == null) {
            createSupreme = scoreboard.registerNewTeam("0009");
        }
        if (createPremium == null) {
            createPremium = scoreboard.registerNewTeam("0010");
        }
        if (createCommon == null) {
            createCommon = scoreboard.registerNewTeam("0011");
        }
        if (banned == null) {
            banned = scoreboard.registerNewTeam("0012");
        }

        // Prefixes and colours are reapplied on every call, so edits here reach existing teams the
        // next time teams are set. The tags match the ones Utils.setDisplayName stores.
        fullAccess.setPrefix("§4[FA] ");
        changeRarity.setPrefix("§c[CR] ");
        addAbility.setPrefix("§2[AA] ");
        addDescription.setPrefix("§9[AD] ");
        useLegendary.setPrefix("§4[§eUL§4] ");
        useSupreme.setPrefix("§c[§eUS§c] ");
        usePremium.setPrefix("§b[§eUP§b] ");
        useCommon.setPrefix("§f[§eUC§f] ");
        createLegendary.setPrefix("§4[§fCL§4] ");
        createSupreme.setPrefix("§c[§fCS§c] ");
        createPremium.setPrefix("§b[§fCP§b] ");
        createCommon.setPrefix("§f[CC] ");
        banned.setPrefix("§7[B] ");

        fullAccess.setColor(ChatColor.DARK_RED);
        changeRarity.setColor(ChatColor.RED);
        addAbility.setColor(ChatColor.DARK_GREEN);
        addDescription.setColor(ChatColor.BLUE);
        useLegendary.setColor(ChatColor.AQUA);
        useSupreme.setColor(ChatColor.AQUA);
        usePremium.setColor(ChatColor.AQUA);
        useCommon.setColor(ChatColor.AQUA);
        createLegendary.setColor(ChatColor.GREEN);
        createSupreme.setColor(ChatColor.GREEN);
        createPremium.setColor(ChatColor.GREEN);
        createCommon.setColor(ChatColor.GREEN);
        banned.setColor(ChatColor.GRAY);

        // hasAtLeast(t, id) is true when the stored level is id or lower, so testing ids from 0
        // upward puts each player in the team for their exact level. For example, a stored 3 fails
        // ids 0 to 2 and lands in "0003". Players with no stored level match nothing and are added
        // to no team.
        for (Player t : Bukkit.getOnlinePlayers()) {
            if (Permission.hasAtLeast(t, 0)) {
                fullAccess.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 1)) {
                changeRarity.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 2)) {
                addAbility.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 3)) {
                addDescription.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 4)) {
                useLegendary.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 5)) {
                useSupreme.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 6)) {
                usePremium.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 7)) {
                useCommon.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 8)) {
                createLegendary.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 9)) {
                createSupreme.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 10)) {
                createPremium.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 11)) {
                createCommon.addEntry(t.getName());
            } else if (Permission.hasAtLeast(t, 12)) {
                banned.addEntry(t.getName());
            }
        }
    }
}
