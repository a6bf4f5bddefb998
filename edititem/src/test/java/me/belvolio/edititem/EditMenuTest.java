/*
 * Walks a player through the /edit menus with clicks and chat lines. It checks the replies, the
 * plug-in's per-player name and rarity maps, and the meta of the item in hand once finished. In
 * the main menu, slot 10 asks for a name typed in chat, 13 opens the rarity menu, 16 asks for a
 * description and 26 opens the finish menu. In the finish menu, 15 finishes and 11 opens the
 * ability menu. Entered values are kept per player until they are cancelled, and each step is
 * gated by the player's rank.
 */
package me.belvolio.edititem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * The /edit menus: name, rarity, description, finishing and abilities, and their gates.
 */
class EditMenuTest extends PluginHarness {

    @Test
    void theNameIsTypedInChat() {
        run("join Alex op", "cmd Alex /edit");
        assertSent(run("click Alex 10"), "[Alex] §aType the item name in the chat and press Enter!");

        List<String> out = run("chat Alex Blade");
        assertSent(out, "[Alex] §aSet Item Name to: Blade");
        // The typed name is taken by the menu and is not broadcast as a formatted chat line.
        assertNotSent(out, "§4[FA] Alex§f: Blade");
        // The name is kept under the player's UUID as typed, without colour codes.
        assertEquals("Blade", Main.getInstance().getItemName().get(id("Alex")));
    }

    @Test
    void theRarityIsChosenInItsMenu() {
        run("join Alex op", "cmd Alex /edit", "click Alex 13");

        assertSent(run("click Alex 16"), "[Alex] §aYou set the item's rarity to §e§lLEGENDARY");
        // The rarity is stored as a lowercase word, separate from its coloured display form.
        assertEquals("legendary", Main.getInstance().getItemRarity().get(id("Alex")));
    }

    @Test
    void theDescriptionBreaksLinesAtTheSeparator() {
        run("join Alex op", "give Alex STICK");
        run(nameAndRarity("Alex", "Wand", 10));
        // Slot 16 of the main menu asks for the description, which the chat line then sets before
        // the item is finished.
        run("cmd Alex /edit", "click Alex 16", "chat Alex Sharp_/_Light", "cmd Alex /edit", "click Alex 26", "click Alex 15");

        // _/_ splits the description into two grey lines, and a blank line separates them from the
        // rarity line.
        assertEquals(List.of("§7Sharp", "§7Light", " ", "§f§lCOMMON"), held("Alex").getLore());
    }

    @Test
    void finishingWithoutAnAbilityMakesTheItem() {
        run("join Alex op", "give Alex STICK");
        run(nameAndRarity("Alex", "Wand", 14));
        run("click Alex 15");

        ItemMeta meta = held("Alex");
        assertEquals("§5Wand", meta.getDisplayName());
        assertEquals(List.of("§5§lSUPREME"), meta.getLore());
        // Finishing adds a level-1 sharpness enchantment and makes the item unbreakable, with both
        // hidden by item flags.
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 1), meta.getEnchants());
        assertEquals(EnumSet.of(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE), meta.getItemFlags());
        assertTrue(meta.isUnbreakable());
    }

    @Test
    void finishingWithAnEmptyHandKeepsWhatWasEntered() {
        run("join Alex op");
        run(nameAndRarity("Alex", "Wand", 10));
        // With nothing in hand, finishing is refused.
        assertSent(run("click Alex 15"), "[Alex] §cYou need to hold an item to finish it!");

        // The refused attempt kept the name and rarity, so holding a stick and finishing again
        // succeeds.
        run("give Alex STICK", "cmd Alex /edit", "click Alex 26", "click Alex 15");
        assertEquals("§fWand", held("Alex").getDisplayName());
    }

    @Test
    void eachAbilityGoesOnAnItemItAllows() {
        run("join Alex op");
        // Each row gives a material the ability accepts, the ability-menu slot and the ability's
        // first lore line; the rarity line stays last.
        String[][] materialSlotLine = {
            {"STONE", "10", "§6Item Ability: Finder §e§lBLOCK PLACE"},
            {"IRON_SWORD", "11", "§6Item Ability: Hmm... tasty §e§lRIGHT CLICK"},
            {"IRON_SWORD", "12", "§6Item Ability: Instant Transmission §e§lRIGHT CLICK"},
            {"TRIDENT", "14", "§6Item Ability: Skill Regain"},
            {"TOTEM_OF_UNDYING", "15", "§6Item Ability: Gold Forger"},
            {"IRON_PICKAXE", "16", "§6Item Ability: Smelting Touch §e§lBLOCK MINE"}};
        for (String[] c : materialSlotLine) {
            makeItem("Alex", c[0], "Thing", Integer.parseInt(c[1]));
            List<String> lore = held("Alex").getLore();
            assertEquals(c[2], lore.get(0));
            assertEquals("§f§lCOMMON", lore.get(lore.size() - 1));
        }
    }

    @Test
    void finishingNeedsANameAndARarity() {
        run("join Alex op", "give Alex STICK", "cmd Alex /edit", "click Alex 10", "chat Alex Wand");

        // A name alone is not enough, and the held stick stays unnamed.
        assertSent(run("cmd Alex /edit", "click Alex 26", "click Alex 15"), "[Alex] §cYou need to assign an item name and an item rarity!");
        assertNull(held("Alex").getDisplayName());
    }

    @Test
    void anAbilityIsRefusedOnAnItemItDoesNotAllow() {
        run("join Alex op");
        String[][] materialSlotReply = {
            {"IRON_SWORD", "10", "§cYou cannot add this ability to your held item. Try something placeable!"},
            {"STICK", "11", "§cThis ability is a sword ability. Please add this ability to a sword!"},
            {"STICK", "12", "§cThis ability is a sword ability. Please add this ability to a sword!"},
            {"STICK", "14", "§cYou cannot put this item ability on this item. Type §e/edit regain §cto see the items this ability can be added to!"},
            {"STICK", "15", "§cYou can only put this item ability on a §6Totem of Undying§c!"},
            {"STICK", "16", "§cThis ability is a pickaxe ability. Please add this ability to a pickaxe!"}};
        for (String[] c : materialSlotReply) {
            assertSent(makeItem("Alex", c[0], "Thing", Integer.parseInt(c[1])), "[Alex] " + c[2]);
            // A refused ability leaves the held item without lore.
            assertNull(held("Alex").getLore());
            // Cancel clears the entered name and rarity, so the next round starts from an empty
            // state.
            run("cmd Alex /edit cancel");
        }
    }

    @Test
    void menuChoicesFollowTheRank() {
        run("join Alex op", "join Bob", "cmd Bob /edit", "click Bob 13");
        // A new player's default rank cannot pick PREMIUM.
        assertSent(run("click Bob 12"), "[Bob] §cYou do not have permission to create §b§lPREMIUM §r§citems!");

        run("cmd Alex /edit perm set Bob edit_create_premium", "cmd Bob /edit", "click Bob 13");
        assertSent(run("click Bob 12"), "[Bob] §aYou set the item's rarity to §b§lPREMIUM");
        // Each create rank checked here allows its own rarity but not the next one up.
        assertSent(run("click Bob 14"), "[Bob] §cYou do not have permission to create §5§lSUPREME §r§citems!");

        run("cmd Alex /edit perm set Bob edit_create_supreme");
        assertSent(run("click Bob 14"), "[Bob] §aYou set the item's rarity to §5§lSUPREME");
        assertSent(run("click Bob 16"), "[Bob] §cYou do not have permission to create §e§lLEGENDARY §r§citems!");

        run("cmd Alex /edit perm set Bob edit_create_legendary");
        assertSent(run("click Bob 16"), "[Bob] §aYou set the item's rarity to §e§lLEGENDARY");

        run("give Bob STICK", "cmd Alex /edit perm set Bob edit_use_legendary", "cmd Bob /edit");
        // The legendary use rank cannot set a description.
        assertSent(run("click Bob 16"), "[Bob] §cYou do not have permission to set an item description!");
        run("cmd Alex /edit perm set Bob edit_add_description", "cmd Bob /edit");
        assertSent(run("click Bob 16"), "[Bob] §aType the description you want in the chat and press Enter! To create a line break type: §e_/_");

        run("cmd Bob /edit", "click Bob 26");
        // Slot 11 of the finish menu, which opens the ability menu, needs the add-ability rank.
        assertSent(run("click Bob 11"), "[Bob] §cYou do not have permission to add an ability to an item!");
        run("cmd Alex /edit perm set Bob edit_add_ability");
        assertSent(run("click Bob 11"), "[Bob] opened \"Add an ability...\"");
    }
}
