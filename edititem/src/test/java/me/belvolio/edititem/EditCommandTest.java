/*
 * Drives the /edit subcommands from players' console lines. It checks the replies, the menus they
 * open, the completions offered and the ranks stored in permissions.yml and config.yml. Most tests
 * first make one player an op, who can set the others' ranks with /edit perm set, then check what
 * a lower rank may still do. Navigation relies on fixed slots: 26 in the main menu opens the
 * finish menu, where 15 finishes the held item.
 */
package me.belvolio.edititem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The /edit subcommands, their tab completion and their gates.
 */
class EditCommandTest extends PluginHarness {

    @Test
    void cancelForgetsWhatWasEntered() {
        run("join Alex op", "give Alex STICK");
        run(nameAndRarity("Alex", "Wand", 10));

        // Cancel must drop both the name and the rarity, so finishing afterwards is refused as if
        // nothing had been entered.
        run("cmd Alex /edit cancel");
        assertSent(run("cmd Alex /edit", "click Alex 26", "click Alex 15"), "[Alex] §cYou need to assign an item name and an item rarity!");
    }

    @Test
    void changeRarityRewritesTheRarityLineAndNameColour() {
        run("join Alex op", "give Alex STICK");
        run(nameAndRarity("Alex", "Wand", 10));
        // Slot 15 first finishes the item as COMMON; changerarity then rewrites the finished item
        // in hand.
        run("click Alex 15", "cmd Alex /edit changerarity legendary");

        // Legendary turns the name colour to §e and replaces the single rarity line rather than
        // adding a second one.
        assertEquals("§eWand", held("Alex").getDisplayName());
        assertEquals(List.of("§e§lLEGENDARY"), held("Alex").getLore());
    }

    @Test
    void helpOpensTheMenuAndItsArrowsTurnThePages() {
        List<String> out = run("join Bob", "cmd Bob /edit help");
        assertSent(out, "[Bob] opened \"Help Menu §8(Page 1)\"");
        // The help command answers with the menu only, not with a chat line echoing the command.
        assertNotSent(out, "[Bob] /edit");
        assertSent(out, "[Bob]   13: WRITABLE_BOOK \"§6/edit\"");
        assertSent(out, "[Bob]   26: ARROW \"§aNext page...\"");

        out = run("click Bob 26");
        assertSent(out, "[Bob] opened \"Help Menu §8(Page 2)\"");
        assertSent(out, "[Bob]   18: ARROW \"§cPrevious page...\"");
        assertSent(out, "[Bob]   26: ARROW \"§aNext page...\"");

        assertSent(run("click Bob 18"), "[Bob] opened \"Help Menu §8(Page 1)\"");
        // Six clicks from page 1 reach page 7, so the one click after the loop opens the last
        // page, 8.
        for (int page = 2; page < 8; page++) {
            run("click Bob 26");
        }
        out = run("click Bob 26");
        assertSent(out, "[Bob] opened \"Help Menu §8(Page 8)\"");
        assertSent(out, "[Bob]   13: LEVER \"§6/edit §atoggle\"");
        // On the last page slot 26 holds a filler pane instead of a next arrow.
        assertSent(out, "[Bob]   26: BLACK_STAINED_GLASS_PANE \" \"");
    }

    @Test
    void permListsAndSetsRanks() {
        run("join Alex op", "join Bob");
        assertSent(run("cmd Alex /edit perm list"), "[Alex] §6EDIT_FULL_ACCESS§7: Full control! Allows you to use every");

        List<String> out = run("cmd Alex /edit perm set Bob edit_add_ability", "list Alex");
        assertSent(out, "[Bob] §aYou were granted the permission to add an item ability to an item!");
        assertSent(out, "[Alex] §aYou granted §eBob §athe permission to add an item ability to an  item!");
        assertSent(out, "[Alex] player: §2[AA] Bob");
        // The add-ability rank is stored as number 2 under the player's UUID, and the display name
        // with its [AA] tag goes to config.yml.
        assertEquals(2, stored("permissions.yml", "permission." + id("Bob")));
        assertEquals("§2[AA] Bob", stored("config.yml", id("Bob") + ".displayname"));
    }

    @Test
    void regainAndTransmitShowTheItemsOfTheirAbilities() {
        run("join Alex op");

        List<String> out = run("cmd Alex /edit regain");
        assertSent(out, "[Alex] opened \"Skill Regain Ability Items:\"");
        assertSent(out, "[Alex]   14: TRIDENT");
        // The regain list ends at slot 14, and slot 15 already holds a filler pane.
        assertSent(out, "[Alex]   15: BLACK_STAINED_GLASS_PANE \" \"");

        out = run("cmd Alex /edit transmit");
        assertSent(out, "[Alex] opened \"Transmit + Smell Ability Items:\"");
        assertSent(out, "[Alex]   5: NETHERITE_SWORD");
        assertSent(out, "[Alex]   6: BLACK_STAINED_GLASS_PANE \" \"");
    }

    @Test
    void skillAndToggleAnswer() {
        run("join Bob");

        assertSent(run("cmd Bob /edit skill"), "[Bob] §3Skill Points §aare points earned by crafting swords! Here is a short information:");
        assertSent(run("cmd Bob /edit toggle"), "[Bob] §cThis command might have a use in the future!");
    }

    @Test
    void tabCompletesEachArgument() {
        run("join Alex op", "join Bob");

        // An empty argument offers all eight subcommands, in this fixed order.
        assertSent(run("tab Alex /edit "), "[Alex] completions: help, changerarity, perm, cancel, transmit, toggle, skill, regain");
        assertSent(run("tab Alex /edit c"), "[Alex] completions: changerarity, cancel");
        assertSent(run("tab Alex /edit changerarity s"), "[Alex] completions: supreme");
        // The third argument of perm set completes to online player names.
        assertSent(run("tab Alex /edit perm set "), "[Alex] completions: Alex, Bob");
        // Rank names are filtered by the typed prefix and keep their listed order rather than
        // being sorted.
        assertSent(run("tab Alex /edit perm set Bob edit_u"), "[Alex] completions: edit_use_legendary, edit_use_supreme, edit_use_premium, edit_use_common");
    }

    @Test
    void commandsFollowTheRank() {
        run("join Alex op", "join Bob", "join Carl", "cmd Alex /edit perm set Bob edit_banned");
        // A banned player is stopped before the main menu opens.
        assertSent(run("cmd Bob /edit"), "[Bob] §cYou are currently banned from using this!!");

        run("cmd Alex /edit perm set Bob edit_add_description");
        // The description rank is not enough for the item-list commands.
        assertSent(run("cmd Bob /edit regain"), "[Bob] §cYou do not have permission to use this command!");
        assertSent(run("cmd Bob /edit transmit"), "[Bob] §cYou do not have permission to use this command!");

        run("cmd Alex /edit perm set Bob edit_add_ability");
        assertSent(run("cmd Bob /edit changerarity common"), "[Bob] §cYou do not have permission to use this command!");

        run("cmd Alex /edit perm set Bob edit_change_rarity");
        // With the change-rarity rank the command runs, but it refuses because nothing is held.
        assertSent(run("cmd Bob /edit changerarity common"), "[Bob] §cPlease select an item to change the rarity!");
        assertSent(run("cmd Bob /edit perm set Carl edit_full_access"), "[Bob] §cYou do not have permission to use this command!");
        // The refused perm set leaves the third player at 11, the rank a non-op gets at join.
        assertEquals(11, stored("permissions.yml", "permission." + id("Carl")));
    }

    @Test
    void permSetNamesAnUnknownPlayer() {
        run("join Alex op");

        assertSent(run("cmd Alex /edit perm set Carl edit_banned"), "[Alex] §cThis player §8(§aCarl§8) §ccould not be found!");
    }
}
