/*
 * Stores in Config, under the key "<uuid>.displayname", a player's name prefixed with a coloured
 * tag for their access level, and reads it back.
 */
package me.belvolio.edititem.utils;

import java.io.IOException;

import me.belvolio.edititem.permissions.Permission;

import org.bukkit.entity.Player;

public class Utils {

    public static void setDisplayName(Player p) {
        String name;
        // Ids are tested from 0 upward, and hasAtLeast accepts the stored level or anything lower,
        // so the first match is the exact level. Level 12 and players with no stored level both
        // fall to the else branch and get the [B] tag.
        if (Permission.hasAtLeast(p,0)) {
            name = "§4[FA] " + p.getName();
        } else if (Permission.hasAtLeast(p,1)) {
            name = "§c[CR] " + p.getName();
        } else if (Permission.hasAtLeast(p,2)) {
            name = "§2[AA] " + p.getName();
        } else if (Permission.hasAtLeast(p,3)) {
            name = "§9[AD] " + p.getName();
        } else if (Permission.hasAtLeast(p,4)) {
            name = "§4[§eUL§4] §b" + p.getName();
        } else if (Permission.hasAtLeast(p,5)) {
            name = "§c[§eUS§c] §b" + p.getName();
        } else if (Permission.hasAtLeast(p,6)) {
            name = "§b[§eUP§b] " + p.getName();
        } else if (Permission.hasAtLeast(p,7)) {
            name = "§f[§eUC§f] §b" + p.getName();
        } else if (Permission.hasAtLeast(p,8)) {
            name = "§4[§fCL§4] §a" + p.getName();
        } else if (Permission.hasAtLeast(p,9)) {
            name = "§c[§fCS§c] §a" + p.getName();
        } else if (Permission.hasAtLeast(p,10)) {
            name = "§b[§fCP§b] §a" + p.getName();
        } else if (Permission.hasAtLeast(p,11)) {
            name = "§f[CC] §a" + p.getName();
        } else {
            name = "§7[B] " + p.getName();
        }

        // On an IOException the trace is printed and the name is not stored; the method still
        // returns normally.
        try {
            Config.set( p.getUniqueId() + ".displayname", name);
        } catch (IOException e ) {
            e.printStackTrace();
        }
    }

    public static String getDisplayName(Player p) {
        return (String) Config.get("" + p.getUniqueId() + ".displayname");
    }
}
