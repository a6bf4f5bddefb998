/*
 * Builds an item that carries an ability: a green display name plus lore whose first line is a
 * gold ability header and whose remaining lines are the description, each in gray. The header is
 * rebuilt from the type each call, and listeners elsewhere recognise abilities by matching that
 * exact string.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AbilityConstructor {

    /**
     * These static fields are overwritten on every call, so a returned item is never reused by the
     * next call.
     */
    private static ItemStack item;
    private static ItemMeta meta;
    private static String abilityDisplay;

    public static ItemStack createAbility(Material material, String abilityName, AbilityType type, String abilityDescription) {
        List<String> lore = new ArrayList<>();
        if(type.equals(AbilityType.NONE)) {
            abilityDisplay = "§6Item Ability: " + abilityName;
        }
        else {
            // The enum name has its underscores turned into spaces, so BLOCK_PLACE yields "§6Item
            // Ability: Finder §e§lBLOCK PLACE".
            abilityDisplay = "§6Item Ability: " + abilityName + " §e§l" + type.name().replace('_', ' ');
        }
        lore.add(abilityDisplay);
        // Each newline starts a new lore line, and "\n\n" produces an empty gray line.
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
