/*
 * Builds the fixed icon items for the item-editing menu: a filler pane, two finish buttons, a back
 * arrow naming its target page, buttons for setting name, description, rarity and ability, and one
 * chooser per rarity. Each getter makes a new item through ItemBuilder, stores it in the shared
 * field and returns it, so no getter relies on another being called first.
 */
package me.belvolio.edititem.itemmanagement;

import me.belvolio.edititem.utils.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class InventoryItems {

    /**
     * Holds only the item built most recently; every getter overwrites it before returning, so no
     * state carries over between calls.
     */
    private ItemStack item;

    public ItemStack getFillingGlass() {
        // The single-space name gives the pane an empty-looking label for filling unused menu
        // slots.
        item = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setName(" ").build();
        return item;
    }

    public ItemStack getFinishItem() {
        item = new ItemBuilder(Material.LIME_WOOL).setName("§aFinish item...").setDescription("§7Finishes your item.\nClicking this will give you the\noption to choose an item ability\nfor your item.").build();
        return item;
    }

    public ItemStack getFinishItemWithoutAbility() {
        item = new ItemBuilder(Material.LIME_WOOL).setName("§aFinish item...").setDescription("Finishes your item.\n§cThis will not add an item ability!").build();
        return item;
    }

    public ItemStack getReturn(String menuPageName) {
        // menuPageName sits between colour codes, so "Main" gives "§aBack to §eMain§a...".
        item = new ItemBuilder(Material.ARROW).setName("§aBack to §e" + menuPageName + "§a...").build();
        return item;
    }

    public ItemStack getAddAbility() {
        item = new ItemBuilder(Material.WRITABLE_BOOK).setName("§b[OPTIONAL] §aAdd an item ability...").setDescription("§7Adds the selected item ability to your item.").build();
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
        item = new ItemBuilder(Material.RED_DYE).setName("§c[REQUIRED] §aSet the item's rarity...").setDescription("Click here to specify the rarity\nyour item is supposed to have!").build();
        return item;
    }

    public ItemStack getChooseCommon() {
        // The chooser colours §f, §b, §c and §4 match the codes ItemUtils.finishItem puts before
        // the name for common, premium, supreme and legendary, so each chooser shows the colour
        // its rarity gives.
        item = new ItemBuilder(Material.WHITE_DYE).setName("§fChoose rarity: §f§lCOMMON").setDescription("§7Click to choose!").build();
        return item;
    }

    public ItemStack getChoosePremium() {
        item = new ItemBuilder(Material.LIGHT_BLUE_DYE).setName("§fChoose rarity: §b§lPREMIUM").setDescription("§7Click to choose!").build();
        return item;
    }

    public ItemStack getChooseSupreme() {
        item = new ItemBuilder(Material.MAGENTA_DYE).setName("§fChoose rarity: §c§lSUPREME").setDescription("§7Click to choose!").build();
        return item;
    }

    public ItemStack getChooseLegendary() {
        item = new ItemBuilder(Material.RED_DYE).setName("§fChoose rarity: §4§lLEGENDARY").setDescription("§7Click to choose!").build();
        return item;
    }

}
