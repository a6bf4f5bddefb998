/*
 * Exercises the item abilities end to end. Each test builds an ability item through makeItem's
 * menu clicks, then drives world events as console lines: right clicks, placing, breaking,
 * interacting and kills. It then checks the printed lines, the world and the skill-point map.
 * Skill points come from crafting a sword or are spent directly through Main, so each assertion on
 * skill() is the sum of those steps. A refused ability shows up as a chat message and an unchanged
 * balance.
 */
package me.belvolio.edititem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/**
 * The abilities acting in the world, and what refuses them.
 */
class AbilityTest extends PluginHarness {

    @Test
    void instantTransmissionTeleportsForHalfAPoint() {
        run("join Alex op", "craft Alex DIAMOND_SWORD");
        makeItem("Alex", "DIAMOND_SWORD", "Blade", 12);

        // A right click on a block must not teleport; only the air click below does.
        assertFalse(run("rightclick Alex block").stream().anyMatch(l -> l.contains("teleported")));
        assertSent(run("rightclick Alex air"), "[Alex] teleported to 0.5, 65.62, 8.5");
        // 9.5 is the diamond-sword craft's points less the teleport's cost, so the cost is taken
        // only on the successful air click.
        assertEquals(9.5, skill("Alex"));
    }

    @Test
    void skillRegainGivesHalfAPointAKill() {
        run("join Alex op", "craft Alex IRON_SWORD");
        makeItem("Alex", "BOW", "Longbow", 14);
        // The iron sword craft gives 7.5 and spending 2.0 leaves 5.5, so the single kill must add
        // 0.5 to reach 6.0.
        Main.getInstance().useSkillPoints(Bukkit.getPlayer("Alex"), 2.0);

        run("spawn zombie", "kill Alex 1");
        assertEquals(6.0, skill("Alex"));
    }

    @Test
    void finderShowsTheDiamondOreBelow() {
        run("join Alex op", "block 0 5 0 DIAMOND_ORE");
        makeItem("Alex", "STONE", "Dowser", 10);

        assertSent(run("place Alex 0 10 0"), "[Alex] title: §aDiamonds have been found! | §a[§b0.0§a, §b5.0§a, §b0.0§a]");
        // The placed block is taken away again, leaving air where it was placed.
        assertEquals(Material.AIR, Bukkit.getServer().getWorld().typeAt(0, 10, 0));
    }

    @Test
    void finderWithNoOreBelow() {
        run("join Alex op");
        makeItem("Alex", "STONE", "Dowser", 10);

        assertSent(run("place Alex 0 10 0"), "[Alex] title: §cDiamonds couldn't be found! | ");
    }

    @Test
    void smeltingTouchDropsAnIngotAndExp() {
        run("join Alex op", "block 1 60 1 IRON_ORE");
        makeItem("Alex", "IRON_PICKAXE", "Smelter", 16);

        List<String> out = run("break Alex 1 60 1");
        assertSent(out, "dropped IRON_INGOT x1 at 1.0, 60.0, 1.0");
        assertSent(out, "dropped 5 exp at 1.0, 60.0, 1.0");
        // Only the smelted ingot may drop, not the ore itself.
        assertNotSent(out, "dropped IRON_ORE x1 at 1.0, 60.0, 1.0");
    }

    @Test
    void hmmTastyCooksMeatAndTheCowDropsNothing() {
        run("join Alex op");
        makeItem("Alex", "IRON_SWORD", "Cleaver", 11);

        // run returns a fixed-size Arrays.asList view, so it is copied before addAll appends the
        // kill's lines.
        List<String> out = new ArrayList<>(run("spawn cow", "interact Alex 1"));
        assertSent(out, "dropped COOKED_BEEF x1 at 0.5, 64.0, 3.5");
        out.addAll(run("kill Alex 1"));
        assertSent(out, "cow 1 died");
        // After the interaction, the cow's death must not also drop raw beef.
        assertNotSent(out, "dropped BEEF x1 at 0.5, 64.0, 3.5");
    }

    @Test
    void hmmTastyActsOnceAClickThoughBothHandsRaiseIt() {
        run("join Alex op");
        makeItem("Alex", "IRON_SWORD", "Cleaver", 11);

        List<String> out = run("spawn cow", "spawn cow", "spawn cow", "interact Alex 1", "interact Alex 2", "interact Alex 3");
        // Three interactions must give exactly three cooked beef, one per interact line; a count
        // of six would mean each hand's event acted.
        assertEquals(3, out.stream().filter(l -> l.startsWith("dropped COOKED_BEEF")).count());
    }

    @Test
    void babiesAreSpared() {
        run("join Alex op");
        makeItem("Alex", "IRON_SWORD", "Cleaver", 11);

        List<String> out = run("spawn pig baby", "interact Alex 1");
        assertSent(out, "[Alex] §bWhy would you even hurt a baby?! D:");
        // The baby pig keeps its full 10.0 health after the refusal.
        assertSent(out, "pig 1 has 10.0 health");
    }

    @Test
    void tooFewSkillPointsStopTheTeleport() {
        run("join Alex op");
        makeItem("Alex", "IRON_SWORD", "Blade", 12);

        assertSent(run("rightclick Alex air"), "[Alex] §cYou do not have enough §3Skill Points§c! Type §e/edit skill §cto get information about §3Skill Points§c!");
        // No sword was crafted, so the balance starts at 0.0 and the refusal leaves it there.
        assertEquals(0.0, skill("Alex"));
    }

    @Test
    void anAbilityNeedsTheUseRankOfItsRarity() {
        run("join Alex op", "join Bob", "cmd Alex /edit perm set Bob edit_full_access", "craft Bob IRON_SWORD");
        makeItem("Bob", "IRON_SWORD", "Blade", 12);

        // The legendary create rank does not grant use of a COMMON item's ability, while the
        // common use rank below does.
        run("cmd Alex /edit perm set Bob edit_create_legendary");
        assertSent(run("rightclick Bob air"), "[Bob] §cYou cannot use this ability due to missing permissions!");
        run("cmd Alex /edit perm set Bob edit_use_common");
        assertSent(run("rightclick Bob air"), "[Bob] teleported to 0.5, 65.62, 8.5");
    }
}
