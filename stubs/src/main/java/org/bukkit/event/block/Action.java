package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit server API: what a player's click hit.
 */
public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
