/*
 * Builds the icon stacks for the item-editing menus: a filler pane, finish buttons, back and page
 * arrows, buttons for setting name, description and rarity, and one button per rarity tier. Each
 * getter makes a new stack through ItemBuilder with a material, a name in § colour codes and, for
 * some, a description, then stores it in the shared field and returns it. No getter depends on
 * another, so they can be called in any order.
 */
package me.belvolio.edititem.itemmanagement;

import me.belvolio.edititem.utils.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class InventoryItems {

    /**
     * Every getter overwrites this before returning it, so it only ever holds the stack built by
     * the most recent call, and no getter reads it first.
     */
    private ItemStack item;

    public ItemStack getFillingGlass() {
        item = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setName(" ").build();
        return item;
    }

    public ItemStack getFinishItem() {
        // The two literals join into one description string, and its \n marks are passed to
        // ItemBuilder unchanged.
        item = new ItemBuilder(Material.LIME_WOOL).setName("§aFinish item...").setDescription("§7Finishes your item.\nClicking this will give you the" +
                "\noption to choose an item ability\nfor your item.").build();
        return item;
    }

    /**
     * Same material and name as getFinishItem, so only the description tells the two apart.
     */
    public ItemStack getFinishItemWithoutAbility() {
        item = new ItemBuilder(Material.LIME_WOOL).setName("§aFinish item...").setDescription("Finishes your item.\n§cThis will not add an item ability!").build();
        return item;
    }

    public ItemStack getReturn(String menuPageName) {
        // The page name sits between colour codes, so "Main" gives "§aBack to §eMain§a...".
        item = new ItemBuilder(Material.ARROW).setName("§aBack to §e" + menuPageName + "§a...").build();
        return item;
    }

    public ItemStack getAddAbility() {
        item = new ItemBuilder(Material.WRITABLE_BOOK).setName("§b[OPTIONAL] §aAdd an item ability...")
                .setDescription("§7Adds the selected item ability to your item.").build();
        return item;
    }

    public ItemStack getNextPage() {
        // Uses the same ARROW material as getReturn and getPreviousPage, so only the name tells
        // these three icons apart.
        item = new ItemBuilder(Material.ARROW).setName("§aNext page...").build();
        return item;
    }

    public ItemStack getPreviousPage() {
        item = new ItemBuilder(Material.ARROW).setName("§cPrevious page...").build();
        return item;
    }

    public ItemStack getSetItemName() {
        item = new ItemBuilder(Material.WRITABLE_BOOK).setName("§c[REQUIRED] §aSet item name...").setDescription("Click here to specify the name\nyour item is supposed to have!").build();
        return item;
    }

    public ItemStack getSetItemDescription() {
        item = new ItemBuilder(Material.SPRUCE_SIGN).setName("§b[OPTIONAL] §aSet item description...").setDescription("Click here to specify the\ndescription your item is supposed to have!\n§cNote that the entered\n§cinformation is ADDED to the item lore!\n§cYOU CANNOT SPECIFY A LINE!").build();
        return item;
    }

    public ItemStack getSetItemRarity() {
        // RED_DYE is also used by getChooseLegendary, so only the name tells these two apart.
        item = new ItemBuilder(Material.RED_DYE).setName("§c[REQUIRED] §aSet the item's rarity...").setDescription("Click here to specify the rarity\nyour item is supposed to have!").build();
        return item;
    }

    public ItemStack getChooseCommon() {
        // The tier label is appended as it is, so this name is "§fChoose rarity: §f§lCOMMON", and
        // the other three choice getters follow the same pattern.
        item = new ItemBuilder(Material.WHITE_DYE).setName("§fChoose rarity: " + Rarity.COMMON.getValue()).setDescription("§7Click to choose!").build();
        return item;
    }

    public ItemStack getChoosePremium() {
        item = new ItemBuilder(Material.LIGHT_BLUE_DYE).setName("§fChoose rarity: " + Rarity.PREMIUM.getValue()).setDescription("§7Click to choose!").build();
        return item;
    }

    public ItemStack getChooseSupreme() {
        item = new ItemBuilder(Material.MAGENTA_DYE).setName("§fChoose rarity: " + Rarity.SUPREME.getValue()).setDescription("§7Click to choose!").build();
        return item;
    }

    public ItemStack getChooseLegendary() {
        item = new ItemBuilder(Material.RED_DYE).setName("§fChoose rarity: " + Rarity.LEGENDARY.getValue()).setDescription("§7Click to choose!").build();
        return item;
    }
}
