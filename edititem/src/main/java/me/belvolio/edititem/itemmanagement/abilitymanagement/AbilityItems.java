/*
 * Holds the four ability books, each built once per instance through AbilityConstructor, and
 * exposes them through getters. Their names and types fix the lore headers that AbilityListener
 * compares against. Every description ends with a red warning line, so the header is never the
 * last lore line.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class AbilityItems {

    /**
     * The BLOCK_PLACE type gives the header "Finder §e§lBLOCK PLACE", which onPlace looks for.
     */
    private final ItemStack findDiamonds = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Finder",
            AbilityType.BLOCK_PLACE, "Finding diamonds has never been this easy!\n\n§cClicking this will finish your item!");
    private final ItemStack smell = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Hmm... tasty",
            AbilityType.RIGHT_CLICK, "Right click a cow, a pig or a sheep\nto extract the delicious meat!\n\n§cClicking this will finish your item!");
    /**
     * The 0.5 cost written here is display text only; the charge itself is applied in
     * AbilityListener.teleport.
     */
    private final ItemStack transmit = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Instant Transmission",
            AbilityType.RIGHT_CLICK, "Right click to teleport §a8 blocks forward!\n§8Costs: §30.5 Skill Points\n\n§cClicking this will finish your item!");
    /**
     * With NONE the header is just "§6Item Ability: Skill Regain", which is the form onDeath
     * compares against.
     */
    private final ItemStack skillRegain = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Skill Regain",
            AbilityType.NONE, "When killing a mob gain §30.5 Skill Points§7!\n\n§cClicking this will finish your item!");

    public ItemStack getFindDiamonds() {
        return findDiamonds;
    }

    public ItemStack getSmell() {
        return smell;
    }

    public ItemStack getTransmit() {
        return transmit;
    }

    public ItemStack getSkillRegain() {
        return skillRegain;
    }
}
