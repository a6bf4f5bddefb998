package org.bukkit;

/**
 * Stand-in for the Bukkit server API: the team colours the plug-in uses, with their codes.
 */
public enum ChatColor {
    DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
