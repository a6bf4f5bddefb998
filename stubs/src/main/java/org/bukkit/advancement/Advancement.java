package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for the Bukkit server API: an advancement known by its key.
 */
public class Advancement {

    private final NamespacedKey key;

    public Advancement(NamespacedKey key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }
}
