package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a player's 36 slots, of which slot 0 is held.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public int getHeldItemSlot() {
        return 0;
    }

    /**
     * The held stack itself, or a new AIR stack when the hand is empty.
     */
    public ItemStack getItemInMainHand() {
        ItemStack held = getItem(getHeldItemSlot());
        return held == null ? new ItemStack(Material.AIR) : held;
    }
}
