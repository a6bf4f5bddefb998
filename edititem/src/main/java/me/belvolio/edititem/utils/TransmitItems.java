/*
 * Holds the six sword materials and answers whether a given material is one of them.
 */
package me.belvolio.edititem.utils;

import org.bukkit.Material;

public class TransmitItems {

    private Material[] transmitItems = {Material.WOODEN_SWORD, Material.STONE_SWORD,
            Material.GOLDEN_SWORD, Material.IRON_SWORD, Material.DIAMOND_SWORD, Material.NETHERITE_SWORD};

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes what
     * isTransmitItem accepts.
     */
    public Material[] getTransmitItems() {
        return this.transmitItems;
    }

    public boolean isTransmitItem(Material material) {
        for (Material mat : this.transmitItems) {
            if (material.equals(mat)) {
                return true;
            }
        }
        return false;
    }

}
