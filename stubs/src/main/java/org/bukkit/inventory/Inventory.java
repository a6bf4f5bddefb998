package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit server API: numbered slots of stacks, with the title it was created
 * with. An empty slot holds null.
 */
public class Inventory {

    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }
}
