package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit server API: a click on a slot of an open view.
 */
public class InventoryClickEvent extends Event {

    private final InventoryView view;
    private final InventoryType.SlotType slotType;
    private final Player whoClicked;
    private final ItemStack currentItem;

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, Player whoClicked, ItemStack currentItem) {
        this.view = view;
        this.slotType = slotType;
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public InventoryView getView() {
        return view;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /**
     * The stack in the clicked slot, or null for an empty one.
     */
    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
