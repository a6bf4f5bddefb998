/*
 * Applies what a player entered (name, rarity, an optional description and an optional ability) to
 * the item in their main hand. Per-player values come from maps on the Main instance, keyed by the
 * player's UUID. getDisplayName, getDescription and getItemAbility turn those values into a name
 * and lore lines. finishItem combines them into new meta, marks the item unbreakable with a hidden
 * enchantment, puts it back in the held slot, calls Main.finishItem and closes the inventory. The
 * item and meta fields are reassigned on each finishItem call.
 */
package me.belvolio.edititem.itemmanagement;

import java.util.ArrayList;
import java.util.List;

import me.belvolio.edititem.Main;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

    private ItemStack item;
    private ItemMeta meta;

    public void finishItem(Player p) {
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();

        // An empty hand has no meta to write, so what was entered is kept for another try. Name
        // and rarity are both required. An empty description or ability ID counts as not set.
        if(meta == null) {
            p.sendMessage("§cYou need to hold an item to finish it!");
        } else if(!Main.getInstance().getItemName().get(p.getUniqueId()).equals("") && !Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("")) {
            // A new list is built and later passed to setLore, so any lore the held item already
            // had is replaced, not extended.
            List<String> lore = new ArrayList<>();

                // The two branches differ only in the description lines and the blank line after
                // them. The name, ability, rarity and finishing steps are repeated in each, so a
                // change to one branch must be copied into the other.
                if(Main.getInstance().getItemDescription().get(p.getUniqueId()).equals("")) {
                    // The cases are lowercase literals. For "premium" and name "Sword", the prefix
                    // "§b" gives "§bSword". Any other rarity string leaves the display name as it
                    // was and, in the later switch, adds no rarity line.
                    switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                        case "common":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.COMMON) + getDisplayName(p));
                            break;
                        case "premium":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.PREMIUM) + getDisplayName(p));
                            break;
                        case "supreme":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.SUPREME) + getDisplayName(p));
                            break;
                        case "legendary":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.LEGENDARY) + getDisplayName(p));
                            break;
                        default:
                            break;
                    }

                    // Ability lines get a blank spacer after them, and an empty ability ID adds
                    // neither the lines nor the spacer.
                    if(!Main.getInstance().getAbilityID().get(p.getUniqueId()).equals("")) {
                        for(String content : getItemAbility(p)) {
                            lore.add(content);
                        }
                        lore.add(" ");
                    }

                    switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                        case "common":
                            lore.add(Rarity.COMMON.getValue());
                            break;
                        case "premium":
                            lore.add(Rarity.PREMIUM.getValue());
                            break;
                        case "supreme":
                            lore.add(Rarity.SUPREME.getValue());
                            break;
                        case "legendary":
                            lore.add(Rarity.LEGENDARY.getValue());
                            break;
                        default:
                            break;
                    }

                    // Lore order here is ability lines, " ", then the rarity label; with no
                    // ability it is just the label.
                    meta.setLore(lore);

                    // Level 1 with the level restriction ignored. Together with HIDE_ENCHANTS, the
                    // enchantment is on the item but its line is left out of the tooltip, just as
                    // HIDE_UNBREAKABLE does for the unbreakable flag.
                    meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                    meta.setUnbreakable(true);
                    meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    item.setItemMeta(meta);

                    // The edited stack is written to the slot index of the held item, so the
                    // finished item ends up where the player holds it.
                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);

                    Main.getInstance().finishItem(p);
                    p.closeInventory();
                } else {
                    switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                        case "common":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.COMMON) + getDisplayName(p));
                            break;
                        case "premium":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.PREMIUM) + getDisplayName(p));
                            break;
                        case "supreme":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.SUPREME) + getDisplayName(p));
                            break;
                        case "legendary":
                            meta.setDisplayName(Rarity.getRarityPrefix(Rarity.LEGENDARY) + getDisplayName(p));
                            break;
                        default:
                            break;
                    }

                    for(String content : getDescription(p)) {
                        // Each description line is prefixed with §7. For "Sharp_/_Old" this adds
                        // "§7Sharp" and "§7Old", then the blank line below.
                        lore.add("§7" + content);
                    }

                    lore.add(" ");

                    if(!Main.getInstance().getAbilityID().get(p.getUniqueId()).equals("")) {
                        for(String content : getItemAbility(p)) {
                            lore.add(content);
                        }
                        lore.add(" ");
                    }

                    switch (Main.getInstance().getItemRarity().get(p.getUniqueId())) {
                        case "common":
                            lore.add(Rarity.COMMON.getValue());
                            break;
                        case "premium":
                            lore.add(Rarity.PREMIUM.getValue());
                            break;
                        case "supreme":
                            lore.add(Rarity.SUPREME.getValue());
                            break;
                        case "legendary":
                            lore.add(Rarity.LEGENDARY.getValue());
                            break;
                        default:
                            break;
                    }

                    meta.setLore(lore);

                    meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                    meta.setUnbreakable(true);
                    meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    item.setItemMeta(meta);

                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);

                    Main.getInstance().finishItem(p);
                    p.closeInventory();
                }
        } else {
            p.sendMessage("§cYou need to assign an item name and an item rarity!");
        }
    }

    public String getDisplayName(Player p) {
        // Returns the entered name as stored, without any colour prefix; finishItem adds that.
        return Main.getInstance().getItemName().get(p.getUniqueId());
    }

    public List<String> getDescription(Player p) {
        List<String> lore = new ArrayList<>();
        String description = Main.getInstance().getItemDescription().get(p.getUniqueId());

        // Without a separator the whole description is one line, even when it is long.
        if(!description.contains("_/_")) {
            lore.add(description);
        } else {
            List<Character> tempList = new ArrayList<>();
            char[] descSplit = description.toCharArray();

            for(char c : descSplit) {
                tempList.add(c);
            }

            StringBuilder buildStrings = new StringBuilder();

            // "_/_" separates lore lines
            for(int i = 0; i < tempList.size(); i++) {
                // Take "ab_/_c". At i=2 the three-character match adds "ab", and i jumps to 4 so
                // the loop resumes at 'c'. At i=5 the last-index check adds "c", giving
                // ["ab","c"]. A trailing "ab_/_" ends with an empty line ("ab",""), and a leading
                // "_/_x" starts with one.
                if(tempList.get(i).equals('_')) {
                    // An underscore in one of the last two positions cannot begin a full
                    // separator, so it is kept as text.
                    if(i+2 < tempList.size()) {
                        if(tempList.get(i).equals('_') && tempList.get(i+1).equals('/') && tempList.get(i+2).equals('_')) {
                            lore.add(buildStrings.toString());
                            i += 2;
                            buildStrings.setLength(0);
                        } else {
                            buildStrings.append(tempList.get(i));
                        }
                    } else {
                        buildStrings.append(tempList.get(i));
                    }
                } else {
                    buildStrings.append(tempList.get(i));
                }
                // The last index is checked on every pass, including right after a separator skip,
                // so the final segment is always added, even when it is empty.
                if(i == tempList.size() - 1) {
                    lore.add(buildStrings.toString());
                }
            }
        }
        return lore;
    }

    /**
     * Matching is exact and case-sensitive against six ability IDs. An unknown ID falls through
     * the switch and returns an empty list.
     */
    public List<String> getItemAbility(Player p) {
        List<String> lore = new ArrayList<>();

        // the last two lore lines of each ability item are skipped
        switch (Main.getInstance().getAbilityID().get(p.getUniqueId())) {
            case "Finder":
                for(int i = 0; i < Main.getInstance().getAbilities().getFindDiamonds().getItemMeta().getLore().size()-2; i++) {
                    lore.add(Main.getInstance().getAbilities().getFindDiamonds().getItemMeta().getLore().get(i));
                }
                break;
            case "Smell":
                for(int i = 0; i < Main.getInstance().getAbilities().getSmell().getItemMeta().getLore().size()-2; i++) {
                    lore.add(Main.getInstance().getAbilities().getSmell().getItemMeta().getLore().get(i));
                }
                break;
            case "Transmit":
                for(int i = 0; i < Main.getInstance().getAbilities().getTransmit().getItemMeta().getLore().size()-2; i++) {
                    lore.add(Main.getInstance().getAbilities().getTransmit().getItemMeta().getLore().get(i));
                }
                break;
            case "Skill":
                for(int i = 0; i < Main.getInstance().getAbilities().getSkillRegain().getItemMeta().getLore().size()-2; i++) {
                    lore.add(Main.getInstance().getAbilities().getSkillRegain().getItemMeta().getLore().get(i));
                }
                break;
            case "Gold Forger":
                for(int i = 0; i < Main.getInstance().getAbilities().getGoldForger().getItemMeta().getLore().size()-2; i++) {
                    lore.add(Main.getInstance().getAbilities().getGoldForger().getItemMeta().getLore().get(i));
                }
                break;
            case "Smelting Touch":
                for(int i = 0; i < Main.getInstance().getAbilities().getSmeltingTouch().getItemMeta().getLore().size()-2; i++) {
                    lore.add(Main.getInstance().getAbilities().getSmeltingTouch().getItemMeta().getLore().get(i));
                }
                break;
        }
        return lore;
    }
}
