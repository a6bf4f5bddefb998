/*
 * Checks the server lifecycle around the plug-in: start, reload, stop, join, quit and chat. It
 * also checks the skill-point bookkeeping. Crafting swords or gaining the elytra advancement
 * raises a per-player cap. The in-memory balance is written to config.yml at quit and stop, and
 * points regenerate as ticks pass. rejoinWith reloads the plug-in and stores a chosen skill and
 * cap before the join reads them, so regeneration can start from exact values.
 */
package me.belvolio.edititem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * Start, join, quit, chat, stop and the skill points.
 */
class ServerTest extends PluginHarness {

    @Test
    void startRegistersEditAndReloadKicksThePlayers() {
        assertSent(run("join Alex op", "cmd Alex /edit"), "[Alex] opened \"Edit your item...\"");

        // Reload kicks every online player with this message.
        assertSent(run("reload"), "[Alex] kicked: §aThe server is reloaded! You may relog.");
        assertTrue(Bukkit.getOnlinePlayers().isEmpty());
    }

    @Test
    void joinGivesRanksNoticeActionBarAndTabList() {
        List<String> out = run("join Alex op", "join Bob", "list Bob");

        // An op joins with rank 0, shown as [FA], and a new player with rank 11, shown as [CC].
        assertEquals(0, stored("permissions.yml", "permission." + id("Alex")));
        assertEquals(11, stored("permissions.yml", "permission." + id("Bob")));
        assertSent(out, "§4[FA] Alex §ahas joined the server!");
        assertSent(out, "§f[CC] §aBob §ahas joined the server!");
        assertSent(out, "[Bob] §c§lTHIS PLUGIN IS NO LONGER IN DEVELOPMENT!");
        assertSent(out, "[Alex] action bar: §3Skill Points: §f(0.0/0.0) §7| §6Gold Points: §f(0.0/0.0)");
        assertSent(out, "[Bob] header: §cEditItem+ Plugin by §aSampleAuthor\\n");
        assertSent(out, "[Bob] player: §4[FA] Alex");
        assertSent(out, "[Bob] player: §f[CC] Bob");
    }

    @Test
    void quitSendsTheMessageAndWritesBackSkillPoints() {
        run("join Alex op", "craft Alex IRON_SWORD");
        UUID alex = id("Alex");
        // The crafted points live in memory; config.yml still shows 0.0 until the quit writes them
        // back.
        assertEquals(0.0, stored("config.yml", alex + ".skill"));

        assertSent(run("quit Alex"), "§4[FA] Alex §chas left the server!");
        assertEquals(7.5, stored("config.yml", alex + ".skill"));
    }

    @Test
    void chatIsFormattedWithTheRankDisplayName() {
        run("join Alex op", "join Bob", "join Carl");
        assertSent(run("chat Bob hello there"), "§f[CC] §aBob§f: hello there");

        run("cmd Alex /edit perm set Carl edit_banned");
        assertSent(run("chat Carl hi"), "§7[B] Carl§7: hi");
    }

    @Test
    void craftingSwordsAndTheElytraRaiseTheCap() {
        run("join Alex op", "craft Alex IRON_SWORD");
        assertEquals(7.5, stored("config.yml", id("Alex") + ".skillMaxValue"));
        assertEquals(7.5, skill("Alex"));
        // The next tick refreshes the action bar, which shows balance over cap.
        assertSent(run("tick 1"), "[Alex] action bar: §3Skill Points: §f(7.5/7.5) §7| §6Gold Points: §f(0.0/0.0)");

        run("advance Alex end/elytra");
        assertEquals(20.0, stored("config.yml", id("Alex") + ".skillMaxValue"));
        // The elytra advancement sets the cap to 20.0 and fills the balance up to it.
        assertEquals(20.0, skill("Alex"));
    }

    @Test
    void aCapOnlyRises() {
        run("join Alex op", "craft Alex IRON_SWORD", "craft Alex WOODEN_SWORD");

        // A wooden sword crafted after an iron one leaves the higher 7.5 cap.
        assertEquals(7.5, stored("config.yml", id("Alex") + ".skillMaxValue"));
        assertEquals(7.5, skill("Alex"));
    }

    @Test
    void skillPointsRegenerateEvery300Ticks() {
        run("join Alex op", "craft Alex IRON_SWORD");
        Main.getInstance().useSkillPoints(Bukkit.getPlayer("Alex"), 2.0);

        // After 300 ticks the balance is still 7.5 − 2.0 = 5.5; the next tick adds 1.0, giving the
        // 6.5 shown.
        run("tick 300");
        assertEquals(5.5, skill("Alex"));
        assertSent(run("tick 1"), "[Alex] action bar: §3Skill Points: §f(6.5/7.5) §7| §6Gold Points: §f(0.0/0.0)");
    }

    @Test
    void everyOnlinePlayerRegenerates() {
        run("join Alex op", "join Bob op", "craft Bob IRON_SWORD");
        Main.getInstance().useSkillPoints(Bukkit.getPlayer("Bob"), 2.0);

        // The second player online also regenerates, not only the first to join.
        assertSent(run("tick 301"), "[Bob] action bar: §3Skill Points: §f(6.5/7.5) §7| §6Gold Points: §f(0.0/0.0)");
    }

    @Test
    void theLastPlayerLeavingStopsTheRegeneration() {
        run("join Alex op", "craft Alex IRON_SWORD");
        Main.getInstance().useSkillPoints(Bukkit.getPlayer("Alex"), 2.0);

        // Quitting writes 5.5 back and the join reads it; 300 ticks later it has not risen.
        run("quit Alex", "join Alex", "tick 300");
        assertEquals(5.5, skill("Alex"));
    }

    @Test
    void regenerationStepsDependOnTheCap() throws Exception {
        run("join Alex op");
        // Each row holds stored skill, cap and the expected skill after 301 ticks. With cap 5.0
        // the step is 0.5 (4.0 to 4.5), and with cap 7.5 it is 1.0 (5.5 to 6.5). A balance of 7.0
        // stops at the 7.5 cap rather than reaching 8.0.
        double[][] skillCapAfter = {{4.0, 5.0, 4.5}, {5.5, 7.5, 6.5}, {7.0, 7.5, 7.5}, {7.5, 7.5, 7.5}};
        for (double[] c : skillCapAfter) {
            rejoinWith("Alex", c[0], c[1]);
            run("tick 301");
            assertEquals(c[2], skill("Alex"), () -> "skill " + c[0] + " with cap " + c[1]);
        }
    }

    @Test
    void storedSkillAboveTheCapIsResetAtJoin() throws Exception {
        run("join Alex op");
        rejoinWith("Alex", 7.0, 5.0);

        // Skill 7.0 stored over a cap of 5.0 is reset to 0.0, both in memory and in config.yml.
        assertEquals(0.0, skill("Alex"));
        assertEquals(0.0, stored("config.yml", id("Alex") + ".skill"));
    }

    @Test
    void joinRecoloursRarityLinesOfTheOtherVersion() {
        run("join Alex op");
        ItemStack supreme = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = supreme.getItemMeta();
        meta.setDisplayName("§cBlade");
        meta.setLore(List.of("§7Sharp", "§c§lSUPREME"));
        supreme.setItemMeta(meta);
        hold("Alex", supreme);

        // Joining recolours the SUPREME line from §c to §5, recolours the name with it and keeps
        // the other lore lines.
        run("quit Alex", "join Alex");
        assertEquals("§5Blade", held("Alex").getDisplayName());
        assertEquals(List.of("§7Sharp", "§5§lSUPREME"), held("Alex").getLore());
    }

    @Test
    void stopSavesSkillPoints() {
        run("join Alex op", "craft Alex IRON_SWORD");
        UUID alex = id("Alex");

        run("stop");
        // Stop writes the balance to config.yml just as a quit does.
        assertEquals(7.5, stored("config.yml", alex + ".skill"));
    }
}
