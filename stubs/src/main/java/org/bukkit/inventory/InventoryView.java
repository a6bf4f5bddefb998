package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit server API: what a player has open, with its title.
 */
public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
