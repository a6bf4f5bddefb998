/*
 * Renames the item in a player's main hand after its material: a fresh stack of the same type and
 * amount replaces it. The new stack carries only a white display name built from the material's
 * enum name in title case, so DIAMOND_SWORD becomes "Diamond Sword".
 */
package me.belvolio.edititem.unused;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Code {
    private ItemStack item;
    private ItemMeta meta;

    private void convertItemToEditable(Player p) {
        for (Material m : Material.values()) {
            if (m.equals(p.getInventory().getItemInMainHand().getType())) {
                // Only type and amount are copied, so the held stack's name, lore, enchantments
                // and other meta do not reach the replacement.
                item = new ItemStack(p.getInventory().getItemInMainHand().getType(), p.getInventory().getItemInMainHand().getAmount());
                meta = item.getItemMeta();

                String newItemName = m.name();
                newItemName = newItemName.replace('_',' ');
                List<String> itemName = Arrays.asList(newItemName.split("\\s+"));

                StringBuilder buildWords = new StringBuilder();
                // Each word is rewritten in place, with the first character upper case and the
                // rest lower case, so "SWORD" becomes "Sword". The finished word is stored back
                // when its last character is reached, and a one-letter word hits both branches at
                // j equal to 0. The list from Arrays.asList allows set, though not add or remove.
                for (int i = 0; i < itemName.size(); i++) {
                    char[] itemNameFromEnumToNormal = itemName.get(i).toCharArray();
                    for (int j = 0; j < itemNameFromEnumToNormal.length; j++) {
                        if (j == 0) {
                            char x = Array.getChar(itemNameFromEnumToNormal, j);
                            String firstLetter = "" + x;
                            buildWords.append(firstLetter.toUpperCase());
                        } else {
                            char x = Array.getChar(itemNameFromEnumToNormal, j);
                            String nextLetter = "" + x;
                            buildWords.append(nextLetter.toLowerCase());
                        }
                        if (j == itemNameFromEnumToNormal.length - 1) {
                            itemName.set(i, buildWords.toString());
                            buildWords.setLength(0);
                        }
                    }
                }
                StringBuilder buildItemName = new StringBuilder();
                // Words are joined with one space between them and none at the end: for
                // ["Diamond", "Sword"], a space follows index 0 only.
                if (itemName.size() >= 2) {
                    for (int i = 0; i < itemName.size(); i++){
                        if (i <= itemName.size() - 2) {
                            buildItemName.append(itemName.get(i)).append(" ");
                        } else {
                            buildItemName.append(itemName.get(i));
                        }
                    }
                } else {
                    buildItemName.append(itemName.get(0));
                }
                newItemName = buildItemName.toString();
                meta.setDisplayName("§f" + newItemName);
                item.setItemMeta(meta);
                p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                break;
            }
        }
    }
}
