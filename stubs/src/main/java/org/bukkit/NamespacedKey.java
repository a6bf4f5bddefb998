package org.bukkit;

/**
 * Stand-in for the Bukkit server API: a key such as minecraft:end/elytra.
 */
public class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
