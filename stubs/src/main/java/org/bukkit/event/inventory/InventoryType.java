package org.bukkit.event.inventory;

/**
 * Stand-in for the Bukkit server API: kinds of inventory slot.
 */
public final class InventoryType {

    private InventoryType() {
    }

    public enum SlotType {
        RESULT, CONTAINER
    }
}
