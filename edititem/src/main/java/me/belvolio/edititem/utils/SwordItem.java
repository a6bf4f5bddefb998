/*
 * Recognizes the six sword materials from wooden to netherite: isSword scans the array with
 * equals, and getSwordItems returns that same array, so changing its entries changes what isSword
 * accepts.
 */
package me.belvolio.edititem.utils;

import org.bukkit.Material;

public class SwordItem {

    private Material[] swordItems = {Material.WOODEN_SWORD, Material.STONE_SWORD, Material.GOLDEN_SWORD, Material.IRON_SWORD, Material.DIAMOND_SWORD, Material.NETHERITE_SWORD};

    public Material[] getSwordItems() {
        return swordItems;
    }

    /**
     * The material argument must not be null, since equals is called on it.
     */
    public boolean isSword(Material material) {
        for (Material mat : swordItems) {
            if (material.equals(mat)) {
                return true;
            }
        }
        return false;
    }
}
