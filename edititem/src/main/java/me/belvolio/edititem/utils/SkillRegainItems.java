package me.belvolio.edititem.utils;

import org.bukkit.Material;

/**
 * The weapons that kill mobs: the six swords, the six axes, the bow, the crossbow and the trident.
 */
public class SkillRegainItems {

    private Material[] skillRegainItems = {Material.WOODEN_SWORD, Material.STONE_SWORD, Material.GOLDEN_SWORD, Material.IRON_SWORD, Material.DIAMOND_SWORD, Material.NETHERITE_SWORD,
            Material.WOODEN_AXE, Material.STONE_AXE, Material.GOLDEN_AXE, Material.IRON_AXE, Material.DIAMOND_AXE, Material.NETHERITE_AXE,
            Material.BOW, Material.CROSSBOW, Material.TRIDENT};

    public Material[] getSkillRegainItems() {
        return skillRegainItems;
    }

    public boolean isSkillRegainItem(Material material) {
        for (Material mat : skillRegainItems) {
            if (material.equals(mat)) {
                return true;
            }
        }
        return false;
    }
}
