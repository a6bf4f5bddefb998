/*
 * Sets the tab-list header and footer and sorts online players into scoreboard teams by editing
 * rank, so each name shows a rank prefix and color. setPlayerTeam works on one player's
 * scoreboard: it looks up thirteen teams named "0000" to "0012", one per Permission ordinal,
 * creates any that are missing, reapplies prefix and color, then places every online player in the
 * team for their rank. setAllPlayerTeams repeats this for each online player's scoreboard. The
 * zero-padded names keep the team names in the same order as the ordinals.
 */
package me.belvolio.edititem.permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class TabListManager {

    public void setTabList(Player p) {
        // The § sequences are Minecraft legacy color codes; the newlines add a blank line below
        // the header and above the footer.
        p.setPlayerListHeaderFooter("§cEditItem+ Plugin by §aSampleAuthor\n", "\n§aHave fun with this!");
    }

    public void setAllPlayerTeams() {
        // Each call of setPlayerTeam walks all online players, so with n players this makes n
        // times n entry additions.
        Bukkit.getOnlinePlayers().forEach(this::setPlayerTeam);
    }

    public void setPlayerTeam(Player p) {
        // Teams belong to whatever scoreboard the player currently has; if players share one
        // scoreboard, the teams are registered once and reused afterward.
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

        // Each team is registered only if the lookup found none, because registering a name that
        // already exists on a scoreboard throws.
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

        // Prefixes and colors are set again on every call, so a change here also reaches teams
        // created earlier.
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

        // Teams of the same kind share a color, e.g. every "use" rank is aqua and every "create"
        // rank is green; only the prefixes tell them apart.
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

        // Because hasAtLeast accepts any stored ordinal up to the id, testing ids from 0 upward
        // puts each player in the team for exactly their own ordinal. Example: a stored 4 fails
        // ids 0 to 3 and first passes at 4, so the player joins useLegendary. Players with no
        // stored rank join no team.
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
