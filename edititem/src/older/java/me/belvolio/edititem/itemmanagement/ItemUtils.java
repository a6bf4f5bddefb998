package me.belvolio.edititem.itemmanagement;

import java.util.ArrayList;
import java.util.List;

import me.belvolio.edititem.Main;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Applies a player's stored name, rarity, description and ability to the item in their main hand.
 */
public class ItemUtils {

    private ItemStack item;
    private ItemMeta meta;

    public void finishItem(Player p) {
        item = p.getInventory().getItemInMainHand(); // Gets the item that is in the player's hand.
        // An empty hand holds air, whose meta is null in Bukkit, so the player must be holding a
        // real item.
        meta = item.getItemMeta(); // Gets the item's meta to be able to edit item properties.
        // All four maps need an entry for the player, or .get(...).equals throws. If the name or
        // rarity is empty, the player only gets a message and the item is left unchanged.
        if (!Main.getInstance().getItemName().get(p.getUniqueId()).equals("") && !Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("")) {
            List<String> lore = new ArrayList<>();
            if (Main.getInstance().getItemDescription().get(p.getUniqueId()).equals("")) {
                // Rarity must be exactly "common", "premium", "supreme" or "legendary". Any other
                // value leaves the display name unchanged and adds no rarity line.
                switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                    case "common":
                        meta.setDisplayName("§f" + getDisplayName(p));
                        break;
                    case "premium":
                        meta.setDisplayName("§b" + getDisplayName(p));
                        break;
                    case "supreme":
                        meta.setDisplayName("§c" + getDisplayName(p));
                        break;
                    case "legendary":
                        meta.setDisplayName("§4" + getDisplayName(p));
                        break;
                }
                // The ability lines are followed by a " " line that separates them from the rarity
                // line.
                if (!Main.getInstance().getAbilityID().get(p.getUniqueId()).equals("")) {
                    for (String content : getItemAbility(p)) {
                        lore.add(content);
                    }
                    lore.add(" ");
                }
                switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                    case "common":
                        lore.add("§f§lCOMMON");
                        break;
                    case "premium":
                        lore.add("§b§lPREMIUM");
                        break;
                    case "supreme":
                        lore.add("§c§lSUPREME");
                        break;
                    case "legendary":
                        lore.add("§4§lLEGENDARY");
                        break;
                }
                meta.setLore(lore);
                item.setItemMeta(meta); // Sets all changes to the selected item.
                // The edited stack is written back into the held slot.
                p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item); // Puts the item into the player's held slot.
                // State is cleared only after the item has been written, because the steps above
                // read it.
                Main.getInstance().finishItem(p); // Empties all values.
                p.closeInventory(); // Closes the inventory.
            } else {
                switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                    case "common":
                        meta.setDisplayName("§f" + getDisplayName(p));
                        break;
                    case "premium":
                        meta.setDisplayName("§b" + getDisplayName(p));
                        break;
                    case "supreme":
                        meta.setDisplayName("§c" + getDisplayName(p));
                        break;
                    case "legendary":
                        meta.setDisplayName("§4" + getDisplayName(p));
                        break;
                }
                // Lore order is: description, blank line, ability lines and a blank line if there
                // is an ability, then rarity.
                for (String content : getDescription(p)) {
                    lore.add("§7" + content); // Each line of the description gets the color gray (§7).
                }
                lore.add(" "); // Puts an empty line between the sections.
                if (!Main.getInstance().getAbilityID().get(p.getUniqueId()).equals("")) {
                    for (String content : getItemAbility(p)) {
                        lore.add(content);
                    }
                    lore.add(" ");
                }
                switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                    case "common":
                        lore.add("§f§lCOMMON");
                        break;
                    case "premium":
                        lore.add("§b§lPREMIUM");
                        break;
                    case "supreme":
                        lore.add("§c§lSUPREME");
                        break;
                    case "legendary":
                        lore.add("§4§lLEGENDARY");
                        break;
                }
                meta.setLore(lore);
                item.setItemMeta(meta); // Sets all changes to the selected item.
                p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item); // Puts the item into the player's held slot.
                Main.getInstance().finishItem(p); // Empties all values.
                p.closeInventory(); // Closes the inventory.
            }
        } else {
            p.sendMessage("§cYou need to assign an item name and an item rarity!");
        }
    }

    public String getDisplayName(Player p) {
        return Main.getInstance().getItemName().get(p.getUniqueId());
    }

    /**
     * Splits the stored description on the marker "_/_". For example, "Sharp_/_Old" gives
     * ["Sharp", "Old"].
     */
    public List<String> getDescription(Player p) {
        List<String> lore = new ArrayList<>();
        String description = Main.getInstance().getItemDescription().get(p.getUniqueId()); // String for the entered description.
        // Text without a marker becomes one line.
        if (!description.contains("_/_")) { // If the string doesn't contain a line break, it adds this one line.
            lore.add(description);
        } else {
            List<Character> tempList = new ArrayList<>(); // For every character of the description, it's going to add them here.
            char[] descSplit = description.toCharArray(); // Splits up the description by every character, also for detecting the line break "_/_".
            for (Character c : descSplit) {
                tempList.add(c); // Adds every character to the tempList
            }
            StringBuilder buildStrings = new StringBuilder();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i) == '_') { // If the current character is a '_', it checks for the following characters.
                    // This bound keeps the two-character lookahead inside the list, so a '_'
                    // within the last two characters is copied literally.
                    if (i + 2 < tempList.size()) {
                        if (tempList.get(i) == '_' && tempList.get(i + 1) == '/' && tempList.get(i + 2) == '_') { // Checks whether this '_' is followed by '/' and another '_'.
                            lore.add(buildStrings.toString()); // Adds the text read so far as a line. This forces a new line.
                            // Together with the loop's i++, this moves past all three marker
                            // characters.
                            i = i + 2; // Skips the signs to make sure that they are not getting into the string.
                            buildStrings.setLength(0); // Makes sure to delete everything in the string builder object, so every line only has its own text.
                        } else {
                            buildStrings.append(tempList.get(i)); // If the if statement is not fulfilled, it just adds the sign to the string.
                        }
                    } else {
                        buildStrings.append(tempList.get(i));
                    }
                } else {
                    buildStrings.append(tempList.get(i)); // If there is no _, then it just keeps adding to the same line.
                }
                // The final line is added when the last character is read. A trailing marker
                // therefore adds an empty line: "A_/_" gives ["A", ""].
                if (i == tempList.size() - 1) {
                    lore.add(buildStrings.toString()); // If the last character has been read, it adds a line to the lore list to make sure it's not getting lost.
                }
            }
        }
        return lore;
    }

    /**
     * Any id other than the four cases returns an empty list.
     */
    public List<String> getItemAbility(Player p) {
        List<String> lore = new ArrayList<>();
        switch (Main.getInstance().getAbilityID().get(p.getUniqueId())) {
            case "Finder": // If the entered ability name is "Finder", it gets the lore contents from the matching ability item.
                // Copies the ability item's lore except its last two lines. A 5-line lore
                // contributes its first 3 lines.
                for (int i = 0; i < Main.getInstance().getAbilities().getFindDiamonds().getItemMeta().getLore().size() - 2; i++) { // Goes through each line except the last two and adds it to the item's lore.
                    lore.add(Main.getInstance().getAbilities().getFindDiamonds().getItemMeta().getLore().get(i)); // Each line of the needed ability item is being added to the lore.
                }
                break;
            case "Smell":
                for (int i = 0; i < Main.getInstance().getAbilities().getSmell().getItemMeta().getLore().size() - 2; i++) { // Goes through each line except the last two and adds it to the item's lore.
                    lore.add(Main.getInstance().getAbilities().getSmell().getItemMeta().getLore().get(i)); // Each line of the needed ability item is being added to the lore.
                }
                break;
            case "Transmit":
                for (int i = 0; i < Main.getInstance().getAbilities().getTransmit().getItemMeta().getLore().size() - 2; i++) { // Goes through each line except the last two and adds it to the item's lore.
                    lore.add(Main.getInstance().getAbilities().getTransmit().getItemMeta().getLore().get(i)); // Each line of the needed ability item is being added to the lore.
                }
                break;
            case "Skill":
                for (int i = 0; i < Main.getInstance().getAbilities().getSkillRegain().getItemMeta().getLore().size() - 2; i++) { // Goes through each line except the last two and adds it to the item's lore.
                    lore.add(Main.getInstance().getAbilities().getSkillRegain().getItemMeta().getLore().get(i)); // Each line of the needed ability item is being added to the lore.
                }
                break;
        }
        return lore;
    }

}
