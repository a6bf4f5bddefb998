/*
 * Drives an in-game item editor and a per-player skill meter through Bukkit events. Joining seeds
 * each player's permission level, skill and skill cap in Config and in the plugin's in-memory
 * maps. The first join starts one repeating task that regenerates skill and refreshes the action
 * bar for everyone; it is cancelled when the last player quits, and each quitting player's skill
 * is written back to Config. Clicks in the chest menus this class builds are routed by menu title:
 * they choose a rarity or an ability, or set a per-player ".edit" flag in Config that the player's
 * next chat message consumes as the item name or description. Finishing the item is handed to the
 * plugin's item utilities.
 */
package me.belvolio.edititem.itemmanagement.listeners;

import java.io.IOException;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.itemmanagement.InventoryItems;
import me.belvolio.edititem.permissions.Permission;
import me.belvolio.edititem.utils.Config;
import me.belvolio.edititem.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One instance holds the menu item source and the scheduler state (taskID, count, maxValue), so
 * every handler and the regen task share these fields.
 */
public class GeneralListener implements Listener {

    /**
     * Set at the start of every click to the clicking player's main-hand item, then read by the
     * description and ability branches of that same click; the field is not kept per player.
     */
    private ItemStack item;
    private ItemMeta meta;

    /**
     * Id of the repeating regen task, kept so onQuit can cancel it; each call to regenSkillPoints
     * overwrites it.
     */
    private int taskID;

    /**
     * Builds the menu buttons; onClick recognises a clicked button by equals against what these
     * getters return, so a button placed in a menu must match the getter's result.
     */
    private final InventoryItems items = new InventoryItems();

    @EventHandler
    public void onJoin (PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Checks if the player has a permission and if not, sets it to his default
        if (!Permission.hasPermission(p)) {
            // With no stored level, operators start at 0 and everyone else at 11.
            if (p.isOp()) {
                Permission.setPermission(p, 0);
            } else {
                Permission.setPermission(p, 11);
            }
        // If the player is op and passes the check against level 12, resets the permission to 0
        } else if (p.isOp()) {
            if (Permission.hasAtLeast(p, 12)) {
                Permission.setPermission(p, 0);
            }
        }
        // If the skill for the player in the Config.yml doesn't exist, sets the skill to 0
        if (!Config.contains("" + p.getUniqueId() + ".skill")) {
            try {
                Config.set("" + p.getUniqueId() + ".skill", 0.0);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // Both the file and the in-memory skill map get 0.0, so the map has an entry for this
            // player; the regen task and onQuit read skill from the map, not from the file.
            Main.getInstance().getSkill().put(p.getUniqueId(), 0.0);
        } else {
            // If the skill exists, adds the skill to the HashMap
            Main.getInstance().getSkill().put(p.getUniqueId(), (Double) Config.get("" + p.getUniqueId() + ".skill"));
        }

        // If the skillMaxValue isn't set yet, sets the skillMaxValue to 0.0
        if (!Config.contains("" + p.getUniqueId() + ".skillMaxValue")) {
            try {
                Config.set("" + p.getUniqueId() + ".skillMaxValue", 0.0);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        // Both keys exist by now, so the casts read stored numbers. A skill above its cap is
        // reset: for example, cap 4.0 and skill 6.0 give 0.0. The map is then refreshed from the
        // file so the two agree.
        if ((double) Config.get("" + p.getUniqueId() + ".skillMaxValue") < (double) Config.get("" + p.getUniqueId() + ".skill")) {
            try {
                // Resets the skill for the user to 0
                Config.set("" + p.getUniqueId() + ".skill", null);
                Config.set("" + p.getUniqueId() + ".skill", 0.0);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            Main.getInstance().getSkill().put(p.getUniqueId(), (Double) Config.get("" + p.getUniqueId() + ".skill"));
        }

        // Starts the skill regeneration scheduler, which serves every online player, when the
        // first player joins
        if (Bukkit.getOnlinePlayers().size() == 1) {
            // The task is scheduled only here; later joins are served by the same task, which
            // loops over all online players.
            regenSkillPoints(p);
        }

        // Seeds an empty string for name, rarity and description only when none is present, so
        // values from earlier in the session survive a rejoin and the rarity equals checks in
        // onClick get a non-null value.
        if (!Main.getInstance().getItemName().containsKey(p.getUniqueId())) {
            Main.getInstance().getItemName().put(p.getUniqueId(), "");
        }
        if (!Main.getInstance().getItemRarity().containsKey(p.getUniqueId())) {
            Main.getInstance().getItemRarity().put(p.getUniqueId(), "");
        }
        if (!Main.getInstance().getItemDescription().containsKey(p.getUniqueId())) {
            Main.getInstance().getItemDescription().put(p.getUniqueId(), "");
        }
        // Refreshes the joining player's tab list, then every player's team, then sets the display
        // name that the join message below reads.
        Main.getInstance().getManager().setTabList(p);
        Main.getInstance().getManager().setAllPlayerTeams();
        Utils.setDisplayName(p);

        // §a is the Minecraft colour code for green; onQuit uses §c, which is red.
        e.setJoinMessage(Utils.getDisplayName(p) + " §ahas joined the server!");
    }

    @EventHandler
    public void onQuit (PlayerQuitEvent e) {
        Player p = e.getPlayer();

        e.setQuitMessage(Utils.getDisplayName(p) + " §chas left the server!");

        // The quitting player still counts as online, so 1 means the last player is leaving. Cancels
        // the one task that regenSkillPoints started.
        if (Bukkit.getOnlinePlayers().size() == 1) {
            Bukkit.getScheduler().cancelTask(taskID);
        }
        // Persists the in-memory skill, which only the map has tracked since join, so the next
        // onJoin reloads it from Config.
        try {
            Config.set("" + p.getUniqueId() + ".skill", null);
            Config.set("" + p.getUniqueId() + ".skill", Main.getInstance().getSkill().get(p.getUniqueId()));
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    @EventHandler
    public void onChat (AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        // onClick sets the ".edit" flag to 1 after the name button and to 2 after the description
        // button. Any other stored value matches no case, so the message is neither cancelled nor
        // reformatted and the flag stays.
        if (Config.contains(p.getUniqueId() + ".edit")) {
            int manageItem = (int) Config.get(p.getUniqueId() + ".edit");
            switch (manageItem) {
                case 1:
                    // Cancelling keeps the typed text out of public chat; the message is stored in
                    // the map exactly as typed.
                    e.setCancelled(true);
                    Main.getInstance().getItemName().put(p.getUniqueId(), e.getMessage());
                    p.sendMessage("§aSet Item Name to: " + e.getMessage());
                    p.sendMessage("§cType §e/edit §cto continue editing!");
                    try {
                        // Clearing the flag makes the player's next message ordinary chat again.
                        Config.set(p.getUniqueId() + ".edit", null);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 2:
                    e.setCancelled(true);
                    Main.getInstance().getItemDescription().put(p.getUniqueId(), e.getMessage());
                    p.sendMessage("§aSet Item Description to: " + e.getMessage());
                    p.sendMessage("§cType §e/edit §cto continue editing!");
                    try {
                        Config.set(p.getUniqueId() + ".edit", null);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } else {
            // In Bukkit's chat format %2$s is the message; the display name is prepended directly
            // instead of being taken from %1$s. Players who pass the level-11 check get white
            // text, and the rest get gray.
            String playerName = Utils.getDisplayName(p);
            if (Permission.hasAtLeast(p, 11)) {
                e.setFormat(playerName + "§f: %2$s");
            } else {
                e.setFormat(playerName + "§7: %2$s");
            }
        }

    }

    @EventHandler
    public void onClick (InventoryClickEvent e) {
        // The clicker is cast to Player; inventory clicks in Bukkit come from human entities.
        Player p = (Player) e.getWhoClicked();

        // Read on every click, even outside these menus, before the menu title is checked.
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();

        // Clicks on empty slots give a null current item and are ignored, so they are not
        // cancelled either.
        if (e.getCurrentItem() != null) {
            // Menus are recognised only by title, so these strings must match the titles passed to
            // Bukkit.createInventory in the open methods below.
            switch (e.getView().getTitle()) {
                case "Edit your item...":
                    // Cancelling stops the button from being taken out of the menu.
                    e.setCancelled(true);
                    if (e.getCurrentItem().equals(items.getSetItemName())) {
                        p.closeInventory();
                        p.sendMessage("§aType the item name in the chat and press Enter!");

                        try {
                            // The flag is written to Config here and read back by onChat on the
                            // player's next message.
                            Config.set(p.getUniqueId() + ".edit", null);
                            Config.set(p.getUniqueId() + ".edit", 1);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                    else if (e.getCurrentItem().equals(items.getSetItemRarity())) {
                        openRarityChoose(p);
                    }
                    else if (e.getCurrentItem().equals(items.getSetItemDescription())) {
                        // A description needs the level-3 check and a held item with meta; an
                        // empty hand gives null meta, which is reported to the player as not
                        // converted.
                        if (Permission.hasAtLeast(p, 3)) {
                            p.closeInventory();
                            if (meta != null) {
                                p.sendMessage("§aType the description you want in the chat and press Enter! To create a line break type: §e_/_");
                                try {
                                    Config.set(p.getUniqueId() + ".edit", null);
                                    Config.set(p.getUniqueId() + ".edit", 2);
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                            } else {
                                p.sendMessage("§cYour item hasn't been converted yet! Please do so in the §e/edit §c- Menu§c!");
                            }
                        } else {
                            p.sendMessage("§cYou do not have permission to set an item description!");
                        }
                    }
                    else if (e.getCurrentItem().equals(items.getFinishItem())) {
                        openFinishItem(p);
                    }
                    break;
                case "Choose a rarity...":
                    e.setCancelled(true);
                    if (e.getCurrentItem().equals(items.getChooseCommon())) {
                        // The message is sent only when the rarity actually changes, so clicking
                        // the current rarity again does nothing. Common needs no permission check,
                        // while premium, supreme and legendary check levels 10, 9 and 8.
                        if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("common")) {
                            Main.getInstance().getItemRarity().put(p.getUniqueId(), "common");
                            p.sendMessage("§aYou set the item's rarity to §f§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                        }
                    } else if (e.getCurrentItem().equals(items.getChoosePremium())) {
                        if (Permission.hasAtLeast(p, 10)) {
                            if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("premium")) {
                                Main.getInstance().getItemRarity().put(p.getUniqueId(), "premium");
                                p.sendMessage("§aYou set the item's rarity to §b§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                            }
                        } else {
                            p.sendMessage("§cYou do not have permission to create §b§lPREMIUM §r§citems!");
                        }
                    }
                    else if (e.getCurrentItem().equals(items.getChooseSupreme())) {
                        if (Permission.hasAtLeast(p, 9)) {
                            if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("supreme")) {
                                Main.getInstance().getItemRarity().put(p.getUniqueId(), "supreme");
                                p.sendMessage("§aYou set the item's rarity to §c§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                            }
                        } else {
                            p.sendMessage("§cYou do not have permission to create §c§lSUPREME §r§citems!");
                        }
                    }
                    else if (e.getCurrentItem().equals(items.getChooseLegendary())) {
                        if (Permission.hasAtLeast(p, 8)) {
                            if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("legendary")) {
                                Main.getInstance().getItemRarity().put(p.getUniqueId(), "legendary");
                                p.sendMessage("§aYou set the item's rarity to §4§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                            }
                        } else {
                            p.sendMessage("§cYou do not have permission to create §4§lLEGENDARY §r§citems!");
                        }
                    }
                    else if (e.getCurrentItem().equals(items.getReturn("Edit your item..."))) {
                        openEditMenu(p);
                    }
                    break;
                case "Finish your item...":
                    e.setCancelled(true);
                    if (e.getCurrentItem().equals(items.getFinishItemWithoutAbility())) {
                        // Finishes without putting an ability id in the map; each ability branch
                        // below stores one before calling finishItem.
                        Main.getInstance().getItemUtils().finishItem(p);
                    } else if (e.getCurrentItem().equals(items.getAddAbility())) {
                        if (Permission.hasAtLeast(p, 2)) {
                            openAbilityChoose(p);
                        } else {
                            p.sendMessage("§cYou do not have permission to add an ability to an item!");
                        }
                    } else if (e.getCurrentItem().equals(items.getReturn("Edit your item..."))) {
                        openEditMenu(p);
                    }
                    break;
                case "Add an ability...":
                    e.setCancelled(true);
                    // Each ability first checks the held item's material. Finder needs a block,
                    // Smell and Transmit need a material accepted by the transmit list, and Skill
                    // Regain needs one accepted by the skill-regain list. On success the ability
                    // id string is stored in the map before finishItem runs.
                    if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getFindDiamonds())) {
                        if (item.getType().isBlock()) {
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Finder");
                            p.closeInventory();
                            p.sendMessage("§aYou chose an ability: §6Finder§a! Additionally, your item has been finished!");
                            Main.getInstance().getItemUtils().finishItem(p);
                        } else {
                            p.sendMessage("§cYou cannot add this ability to your held item. Try something placeable!");
                        }
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getSmell())) {
                        if (Main.getInstance().getTransmitItems().isTransmitItem(item.getType())) {
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Smell");
                            p.closeInventory();
                            p.sendMessage("§aYou chose an ability: §6Smell§a! Additionally, your item has been finished!");
                            Main.getInstance().getItemUtils().finishItem(p);
                        } else {
                            p.sendMessage("§cYou cannot put this item ability on this item. Type §e/edit transmit §cto see the items this ability can be added to!");
                        }
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getTransmit())) {
                        if (Main.getInstance().getTransmitItems().isTransmitItem(item.getType())) {
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Transmit");
                            p.closeInventory();
                            p.sendMessage("§aYou chose an ability: §6Instant Transmission§a! Additionally, your item has been finished!");
                            Main.getInstance().getItemUtils().finishItem(p);
                        } else {
                            p.sendMessage("§cYou cannot put this item ability on this item. Type §e/edit transmit §cto see the items this ability can be added to!");
                        }
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getSkillRegain())) {
                        if (Main.getInstance().getSkillRegainItems().isSkillRegainItem(item.getType())) {
                            p.closeInventory();
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Skill");
                            Main.getInstance().getItemUtils().finishItem(p);
                            p.sendMessage("§aYou chose an item ability: §6Skill Regain§a! It has been added to your item!");
                        } else {
                            p.sendMessage("§cYou cannot put this item ability on this item. Type §e/edit regain §cto see the items this ability can be added to!");
                        }
                    }
                    break;
                // The two list views are read-only: every click is cancelled and nothing else
                // happens.
                case "Transmit + Smell Ability Items:":
                case "Skill Regain Ability Items:":
                    e.setCancelled(true);
                    break;
            }
        }
    }

    /**
     * Each slot of the 27-slot chest (three rows of nine) gets glass, and the buttons are written
     * again in the same pass, so the fixed slots end up holding buttons. Slots 10, 13 and 16 sit
     * in the middle row, and 26 is the bottom-right corner.
     */
    public void openEditMenu (Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, "Edit your item...");
        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, items.getFillingGlass());

            inv.setItem(10, items.getSetItemName());
            inv.setItem(13, items.getSetItemRarity());
            inv.setItem(16, items.getSetItemDescription());

            inv.setItem(26, items.getFinishItem());
        }
        p.openInventory(inv);
    }

    private void openRarityChoose (Player p) {
        // The rarity buttons sit in the middle row at 10, 12, 14 and 16, with the return button
        // centred in the bottom row at 22.
        Inventory rarity = Bukkit.createInventory(null, 27, "Choose a rarity...");
        for (int i = 0; i < rarity.getSize(); i++) {
            rarity.setItem(i, items.getFillingGlass());

            rarity.setItem(10, items.getChooseCommon());
            rarity.setItem(12, items.getChoosePremium());
            rarity.setItem(14, items.getChooseSupreme());
            rarity.setItem(16, items.getChooseLegendary());

            rarity.setItem(22, items.getReturn("Edit your item..."));
        }
        p.openInventory(rarity);
    }

    private void openFinishItem (Player p) {
        // Add-ability sits at 11 and finish-without-ability at 15, with the return button at 22.
        Inventory finish = Bukkit.createInventory(null, 27, "Finish your item...");
        for (int i = 0; i < finish.getSize(); i++) {
            finish.setItem(i, items.getFillingGlass());

            finish.setItem(11, items.getAddAbility());
            finish.setItem(15, items.getFinishItemWithoutAbility());

            finish.setItem(22, items.getReturn("Edit your item..."));
        }
        p.openInventory(finish);
    }

    private void openAbilityChoose (Player p) {
        // No return button is placed here; the four abilities take slots 11, 12, 14 and 15,
        // leaving glass at 13 between them.
        Inventory choose = Bukkit.createInventory(null, 27, "Add an ability...");
        for (int i = 0; i < choose.getSize(); i++) {
            choose.setItem(i, items.getFillingGlass());

            choose.setItem(11, Main.getInstance().getAbilities().getFindDiamonds());
            choose.setItem(12, Main.getInstance().getAbilities().getSmell());
            choose.setItem(14, Main.getInstance().getAbilities().getTransmit());
            choose.setItem(15, Main.getInstance().getAbilities().getSkillRegain());
        }
        p.openInventory(choose);
    }

    public void openTransmitItems (Player p) {
        // Lists the allowed materials one per slot in a single row of nine. Slots past the end of
        // the array get glass, and materials past index 8 are not shown.
        Inventory transmit = Bukkit.createInventory(null, 9, "Transmit + Smell Ability Items:");
        for (int i = 0; i < transmit.getSize(); i++) {
            if (i < Main.getInstance().getTransmitItems().getTransmitItems().length) {
                transmit.setItem(i, new ItemStack(Main.getInstance().getTransmitItems().getTransmitItems()[i]));
            } else {
                transmit.setItem(i, items.getFillingGlass());
            }
        }
        p.openInventory(transmit);
    }

    public void openSkillRegainItems (Player p) {
        // Uses the same layout over two rows (18 slots) for the skill-regain materials.
        Inventory skill = Bukkit.createInventory(null, 18, "Skill Regain Ability Items:");
        for (int i = 0; i < skill.getSize(); i++) {
            if (i < Main.getInstance().getSkillRegainItems().getSkillRegainItems().length) {
                skill.setItem(i, new ItemStack(Main.getInstance().getSkillRegainItems().getSkillRegainItems()[i]));
            } else {
                skill.setItem(i, items.getFillingGlass());
            }
        }
        p.openInventory(skill);
    }

    /**
     * Tick counter shared by all players and kept across runs of the regen task.
     */
    public int count = 0;
    /**
     * Holds the cap of the player currently being handled inside the task's loop; it is only
     * meaningful during a run.
     */
    double maxValue;
    public void regenSkillPoints (Player p) {
        // Runs every tick (delay 0, period 1), so each run refreshes the action bar. Skill grows
        // only once count reaches 300, which at the normal 20 ticks per second is every 15
        // seconds. Every online player is regenerated and shown.
        taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // The cap is read from Config on every tick for every player rather than from
                    // a map.
                    maxValue = (double) Config.get("" + p.getUniqueId() + ".skillMaxValue");
                    if (count == 300) {
                        // Above a cap of 5, skill rises by 1.0 per cycle, or by 0.5 when it is
                        // exactly half a point short. With cap 10, for example, 8.0 becomes 9.0
                        // and 9.5 becomes 10.0. At a cap of 5 or less it rises by 0.5, so with cap
                        // 3, 2.5 becomes 3.0. Skill at or above the cap is left alone.
                        if (maxValue > 5) {
                            if (Main.getInstance().getSkill().get(p.getUniqueId()) < maxValue) {
                                if (Main.getInstance().getSkill().get(p.getUniqueId()) == (maxValue - 0.5)) {
                                    Main.getInstance().getSkill().put(p.getUniqueId(), Main.getInstance().getSkill().get(p.getUniqueId()) + 0.5);
                                } else {
                                    Main.getInstance().getSkill().put(p.getUniqueId(), Main.getInstance().getSkill().get(p.getUniqueId()) + 1.0);
                                }
                            }
                        } else {
                            if (Main.getInstance().getSkill().get(p.getUniqueId()) < maxValue) {
                                Main.getInstance().getSkill().put(p.getUniqueId(), Main.getInstance().getSkill().get(p.getUniqueId()) + 0.5);
                            }
                        }
                    }
                    // The action bar is refreshed on every tick, whether or not skill changed.
                    Main.getInstance().manageActionBar(p);
                }
                // Trace: count starts at 0 and the 301st run is the first to see 300. That run
                // regenerates, resets count to 0 and leaves it at 1 after the increment, so from
                // then on every 300th run regenerates.
                if (count == 300) {
                    count = 0;
                }
                count = count + 1;
            }
        }, 0, 1);
        // Shows the joining player's bar right away as part of the join, alongside the newly
        // scheduled task.
        Main.getInstance().manageActionBar(p);
    }

}
