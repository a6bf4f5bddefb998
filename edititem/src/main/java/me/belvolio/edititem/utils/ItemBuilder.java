package me.belvolio.edititem.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a stack with a display name and lore. The same chain always builds equal stacks, which
 * the menus rely on when they compare clicked buttons.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        item = new ItemStack(material);
        meta = item.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(name);
        return this;
    }

    /**
     * Each "\n"-separated line becomes a lore line.
     */
    public ItemBuilder setDescription(String description) {
        meta.setLore(Arrays.asList(description.split("\n")));
        return this;
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
