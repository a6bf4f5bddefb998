package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit server API: the enchantments the plug-in adds.
 */
public enum Enchantment {
    DAMAGE_ALL
}
