/*
 * Holds six ready-made ability books, each built by AbilityConstructor.createAbility when an
 * AbilityItems object is created, so every instance makes its own stacks. The header lore line
 * each book gets is the exact text AbilityListener later matches to recognise the ability in a
 * player's main hand. The getters only hand those stored stacks out.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement.ability;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class AbilityItems {

    //region Items
    private final ItemStack findDiamonds = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Finder", AbilityType.BLOCK_PLACE, "Finding diamonds has never been this easy!\n\n§cClicking this will finish your item!");
    private final ItemStack smell = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Hmm... tasty", AbilityType.RIGHT_CLICK, "Right click a cow, a pig or a sheep\nto extract the delicious meat!\n\n§cClicking this will finish your item!");
    private final ItemStack transmit = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Instant Transmission", AbilityType.RIGHT_CLICK, "Right click to teleport §a8 blocks §7forward!\n§8Costs: §30.5 Skill Points\n\n§cClicking this will finish your item!");
    /**
     * With AbilityType.NONE the header is just "§6Item Ability: Skill Regain", with no type
     * suffix, which is the form onDeath looks for.
     */
    private final ItemStack skillRegain = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Skill Regain", AbilityType.NONE, "When killing a mob gain §30.5 Skill Points§7!\n\n§cClicking this will finish your item!");
    private final ItemStack goldForger = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Gold Forger", AbilityType.NONE, "Convert blocks under you into pure gold!\n§8Costs: §61.0 Gold Points\n\n§cClicking this will finish your item!");
    private final ItemStack smeltingTouch = AbilityConstructor.createAbility(Material.WRITABLE_BOOK, "Smelting Touch", AbilityType.BLOCK_MINE, "When mining blocks that drop raw materials\nget the valuable ore!\n\n§cClicking this will finish your item!");
    //endregion

    //region Getters
    public ItemStack getFindDiamonds() {
        // Returns the same stored stack on every call, not a copy, so a caller's changes to it
        // show in later calls.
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

    public ItemStack getGoldForger() {
        return goldForger;
    }

    public ItemStack getSmeltingTouch() {
        return smeltingTouch;
    }
    //endregion
}
