package me.belvolio.edititem.itemmanagement.abilitymanagement.ability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds ability books whose first lore line is the exact text AbilityListener compares against,
 * so its format must stay in step with those strings.
 */
public class AbilityConstructor {
    private static ItemStack item;
    private static ItemMeta meta;
    private static String abilityDisplay;

    /***
     * Create ability
     * @param material The material of the ability
     * @param abilityName The name of the ability
     * @param type The ability type
     * @param abilityDescription The description of the ability
     * @return Finished ability item
     */
    public static ItemStack createAbility(Material material, String abilityName, AbilityType type, String abilityDescription) {
        List<String> lore = new ArrayList<>();
        if (type.equals(AbilityType.NONE)) {
            abilityDisplay = "§6Item Ability: " + abilityName;
        } else {
            // Underscores become spaces, so BLOCK_PLACE shows as "BLOCK PLACE"; NONE adds no type
            // suffix.
            abilityDisplay = "§6Item Ability: " + abilityName + " §e§l" + type.name().replace('_', ' ');
        }
        lore.add(abilityDisplay);
        // Each line becomes gray lore; "\n\n" yields an empty "§7" line, while trailing newlines
        // add nothing.
        List<String> buildDesc = Arrays.asList(abilityDescription.split("\n"));
        for (String desc : buildDesc) {
            lore.add("§7" + desc);
        }

        item = new ItemStack(material);
        meta = item.getItemMeta();
        meta.setDisplayName("§a" + abilityName);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
