/*
 * Recognizes the six pickaxe materials from wooden to netherite: isPickaxe scans the array with
 * equals, and getPickaxeItems returns that same array, so changing its entries changes what
 * isPickaxe accepts.
 */
package me.belvolio.edititem.utils;

import org.bukkit.Material;

public class PickaxeItem {

    private Material[] pickaxeItems = {Material.WOODEN_PICKAXE, Material.STONE_PICKAXE, Material.GOLDEN_PICKAXE, Material.IRON_PICKAXE, Material.DIAMOND_PICKAXE, Material.NETHERITE_PICKAXE};

    public Material[] getPickaxeItems() {
        return pickaxeItems;
    }

    /**
     * The material argument must not be null, since equals is called on it.
     */
    public boolean isPickaxe(Material material) {
        for (Material mat : pickaxeItems) {
            if (material.equals(mat)) {
                return true;
            }
        }
        return false;
    }
}
