/*
 * Handles player join, quit, chat, inventory-click and animal-death events for an item editor and
 * a skill/gold points system, and builds the chest menus the editor uses. A click in the edit menu
 * can store a pending edit mode in Config, and the next chat message from that player is then
 * taken as the item's name or description instead of being broadcast. Rarity and ability choices
 * are written to per-player maps held by Main before the item is finished. On join, points are
 * loaded from Config into Main's maps, and one repeating task regenerates skill for all online
 * players until the last one leaves. onClick recognises menus by their titles, so the titles
 * passed to createInventory must match its switch cases exactly.
 */
package me.belvolio.edititem.itemmanagement.listeners;

import java.io.IOException;
import java.util.Iterator;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.itemmanagement.InventoryItems;
import me.belvolio.edititem.itemmanagement.Rarity;
import me.belvolio.edititem.itemmanagement.abilitymanagement.points.PointType;
import me.belvolio.edititem.permissions.Permission;
import me.belvolio.edititem.utils.Config;
import me.belvolio.edititem.utils.Utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GeneralListener implements Listener {

    /**
     * Main-hand item and its meta for whoever clicked last, refreshed at the start of every
     * onClick; the description and ability branches test these, not the clicked slot.
     */
    private ItemStack item;
    private ItemMeta meta;
    /**
     * Id of the repeating regeneration task scheduled in regenPoints; onQuit passes it to
     * cancelTask.
     */
    private int taskID;

    /**
     * Source of the menu button stacks; onClick identifies a button by equals against the stack
     * returned by the same getter, so each getter must keep returning equal stacks.
     */
    private final InventoryItems items = new InventoryItems();

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        p.sendMessage("§9§l----------------------------");
        p.sendMessage("§c§lTHIS PLUGIN IS NO LONGER IN DEVELOPMENT!");

        TextComponent component = new TextComponent();
        component.setText("§8§l[§5§lClick§8§l]");
        // Hovering shows a short label, and clicking asks the client to open an invite link.
        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[] { new Text("§dEditItem+ | Support and Information") }));
        component.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://discord.example/invite"));

        // The link line goes through spigot() because the plain sendMessage takes only a String,
        // while the clickable component belongs to the BungeeCord chat API.
        p.spigot().sendMessage(new TextComponent("§c§lPLEASE JOIN THIS DISCORD SERVER TO BE ABLE TO DOWNLOAD THE BETTER PLUGIN: "), component);
        p.sendMessage("§9§l----------------------------");

        // Players with no stored level get 0 if they are op and 11 otherwise. An op who already
        // has a level and passes hasAtLeast(p, 12) is set back to 0; any other stored level is
        // left as it is.
        if(!Permission.hasPermission(p)) {
            if(p.isOp()) {
                Permission.setPermission(p, 0);
            } else {
                Permission.setPermission(p, 11);
            }
        } else {
            if(p.isOp() && Permission.hasAtLeast(p, 12)) {
                Permission.setPermission(p, 0);
            }
        }

        // Both point types must be initialised before regenPoints below, because its task casts
        // Config's skillMaxValue to double and unboxes the skill map entry for every online
        // player, which fails if either is missing.
        initializePoints(p, PointType.SKILL);
        initializePoints(p, PointType.GOLD);

        // The regeneration task starts when the joining player is the only one online, and it
        // serves every player online.
        if(Bukkit.getOnlinePlayers().size() == 1) {
            regenPoints(p);
        }

        // Each editor map gets an empty string for a new player, so later lookups such as the
        // rarity equals checks in onClick never see null; entries that already exist are kept.
        if (!Main.getInstance().getItemName().containsKey(p.getUniqueId())) Main.getInstance().getItemName().put(p.getUniqueId(), "");
        if (!Main.getInstance().getItemRarity().containsKey(p.getUniqueId())) Main.getInstance().getItemRarity().put(p.getUniqueId(), "");
        if (!Main.getInstance().getItemDescription().containsKey(p.getUniqueId())) Main.getInstance().getItemDescription().put(p.getUniqueId(), "");
        if (!Main.getInstance().getAbilityID().containsKey(p.getUniqueId())) Main.getInstance().getAbilityID().put(p.getUniqueId(), "");

        Main.getInstance().recolorItem(p);

        Main.getInstance().getManager().setTabList(p);
        Main.getInstance().getManager().setAllPlayerTeams();

        Utils.setDisplayName(p);

        e.setJoinMessage(Utils.getDisplayName(p) + " §ahas joined the server!");
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        e.setQuitMessage(Utils.getDisplayName(p) + " §chas left the server!");

        // The quitting player still counts as online here, so 1 means the last player is leaving.
        // taskID holds the one regeneration task, which is cancelled here.
        if(Bukkit.getOnlinePlayers().size() == 1) {
            Bukkit.getScheduler().cancelTask(taskID);
        }

        // Writes the in-memory skill under the player's key so initializePoints loads it back on
        // the next join; the key is cleared to null first and then set.
        try {
            Config.set(p.getUniqueId() + ".skill", null);
            Config.set(p.getUniqueId() + ".skill", Main.getInstance().getPoints().getSkill().get(p.getUniqueId()));
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Takes a chat message as editor input when onClick has left an edit mode in Config, and
     * otherwise only formats it.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if (Config.contains(p.getUniqueId() + ".edit")) {
            // Mode 1 is the name and mode 2 the description, as stored by onClick. The cast
            // expects an Integer in Config; any other mode value matches no case, so the message
            // is neither captured nor reformatted and the mode stays set.
            int manageItem = (int) Config.get(p.getUniqueId() + ".edit");

            switch (manageItem) {
                case 1 -> {
                    // Cancelling keeps the text out of public chat. The mode is removed
                    // afterwards, so only this one message is captured and the next one is
                    // formatted as normal chat.
                    e.setCancelled(true);
                    Main.getInstance().getItemName().put(p.getUniqueId(), e.getMessage());

                    p.sendMessage("§aSet Item Name to: " + e.getMessage());
                    p.sendMessage("§cType §e/edit §cto continue editing!");
                    try {
                        Config.set(p.getUniqueId() + ".edit", null);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
                case 2 -> {
                    e.setCancelled(true);
                    // The raw text is stored as typed; the _/_ line-break marker offered in
                    // onClick is left in it here.
                    Main.getInstance().getItemDescription().put(p.getUniqueId(), e.getMessage());

                    p.sendMessage("§aSet Item Description to: " + e.getMessage());
                    p.sendMessage("§cType §e/edit §cto continue editing!");
                    try {
                        Config.set(p.getUniqueId() + ".edit", null);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        } else {
            String playerName = Utils.getDisplayName(p);

            // %2$s is the chat event's message slot; the sender part comes from
            // Utils.getDisplayName rather than %1$s. Players passing hasAtLeast(p, 11) get a
            // different text colour from the rest.
            if(Permission.hasAtLeast(p, 11)) {
                e.setFormat(playerName + "§f: %2$s");
            } else {
                e.setFormat(playerName + "§7: %2$s");
            }
        }
    }

    /**
     * Dispatches on the open view's title. In each recognised menu the click is cancelled so
     * buttons cannot be taken, and the clicked stack is matched against the button templates.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Read before the null check, so item and meta are refreshed even when the handler returns
        // early.
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();

        if(e.getCurrentItem() == null) return;

            switch(e.getView().getTitle()) {
                case "Edit your item..." -> {
                    e.setCancelled(true);
                    // The name prompt stores edit mode 1 and closes the menu; the next chat
                    // message from this player becomes the name in onChat.
                    if (e.getCurrentItem().equals(items.getSetItemName())) {
                        p.closeInventory();
                        p.sendMessage("§aType the item name in the chat and press Enter!");
                        try {
                            Config.set(p.getUniqueId() + ".edit", 1);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    } else if (e.getCurrentItem().equals(items.getSetItemRarity())) {
                        openRarityChoose(p);
                    } else if (e.getCurrentItem().equals(items.getSetItemDescription())) {
                        // Needs hasAtLeast(p, 3) and a main-hand item with meta; getItemMeta gives
                        // null for air, so an empty hand gets the not-converted message. Mode 2
                        // makes onChat take the next message as the description.
                        if(Permission.hasAtLeast(p, 3)) {
                            p.closeInventory();
                            if(meta != null) {
                                p.sendMessage("§aType the description you want in the chat and press Enter! To create a line break type: §e_/_");

                                try {
                                    Config.set(p.getUniqueId() + ".edit", null);
                                    Config.set(p.getUniqueId() + ".edit", 2);
                                } catch (IOException ioException) {
                                    ioException.printStackTrace();
                                }
                            } else p.sendMessage("§cYour item hasn't been converted yet! Please do so in the §e/edit §c- Menu§c!");
                        } else p.sendMessage("§cYou do not have permission to set an item description!");
                    } else if(e.getCurrentItem().equals(items.getFinishItem())) {
                        openFinishItem(p);
                    }
                }
                case "Choose a rarity..." -> {
                    e.setCancelled(true);
                    if (e.getCurrentItem().equals(items.getChooseCommon())) {
                        // The rarity map holds lower-case names; choosing the current rarity again
                        // changes nothing and sends no message. Reading the map relies on the
                        // entry onJoin seeded.
                        if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("common")) {
                            Main.getInstance().getItemRarity().put(p.getUniqueId(), "common");

                            p.sendMessage("§aYou set the item's rarity to " + Rarity.getRarityPrefix(Rarity.COMMON) + "§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                        }
                    } else if (e.getCurrentItem().equals(items.getChoosePremium())) {
                        // Each higher rarity has its own threshold: 10 for premium, 9 for supreme
                        // and 8 for legendary, while common has none.
                        if (Permission.hasAtLeast(p, 10)) {
                            if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("premium")) {
                                Main.getInstance().getItemRarity().put(p.getUniqueId(), "premium");

                                p.sendMessage("§aYou set the item's rarity to " + Rarity.getRarityPrefix(Rarity.PREMIUM) + "§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                            }
                        } else p.sendMessage("§cYou do not have permission to create " + Rarity.PREMIUM.getValue() + " §r§citems!");
                    } else if (e.getCurrentItem().equals(items.getChooseSupreme())) {
                        if (Permission.hasAtLeast(p, 9)) {
                            if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("supreme")) {
                                Main.getInstance().getItemRarity().put(p.getUniqueId(), "supreme");

                                p.sendMessage("§aYou set the item's rarity to " + Rarity.getRarityPrefix(Rarity.SUPREME) + "§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                            }
                        } else p.sendMessage("§cYou do not have permission to create " + Rarity.SUPREME.getValue() + " §r§citems!");
                    } else if (e.getCurrentItem().equals(items.getChooseLegendary())) {
                        if (Permission.hasAtLeast(p, 8)) {
                            if (!Main.getInstance().getItemRarity().get(p.getUniqueId()).equals("legendary")) {
                                Main.getInstance().getItemRarity().put(p.getUniqueId(), "legendary");

                                p.sendMessage("§aYou set the item's rarity to " + Rarity.getRarityPrefix(Rarity.LEGENDARY) + "§l" + Main.getInstance().getItemRarity().get(p.getUniqueId()).toUpperCase());
                            }
                        } else p.sendMessage("§cYou do not have permission to create " + Rarity.LEGENDARY.getValue() + " §r§citems!");
                    } else if (e.getCurrentItem().equals(items.getReturn("Edit your item..."))) {
                        openEditMenu(p);
                    }
                }
                // Finishing without an ability goes straight to finishItem; the ability menu needs
                // hasAtLeast(p, 2).
                case "Finish your item..." -> {
                    e.setCancelled(true);

                    if (e.getCurrentItem().equals(items.getFinishItemWithoutAbility())) {
                        Main.getInstance().getItemUtils().finishItem(p);
                    } else if (e.getCurrentItem().equals(items.getAddAbility())) {
                        if (Permission.hasAtLeast(p, 2)) {
                            openAbilityChoose(p);
                        } else p.sendMessage("§cYou do not have permission to add an ability to an item!");
                    } else if (e.getCurrentItem().equals(items.getReturn("Edit your item..."))) {
                        openEditMenu(p);
                    }
                }
                // Each ability is allowed only on a matching held item: Finder on placeable
                // blocks, Smell and Transmit on swords, Skill Regain on the listed regain items,
                // Gold Forger on a totem and Smelting Touch on pickaxes. The ability id goes into
                // the per-player map before finishItem is called; a mismatch leaves the menu open
                // and sends a hint.
                case "Add an ability..." -> {
                    e.setCancelled(true);
                    if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getFindDiamonds())) {
                        if (item.getType().isBlock()) {
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Finder");
                            p.closeInventory();
                            p.sendMessage("§aYou chose an ability: §6Finder§a! Additionally, your item has been finished!");
                            Main.getInstance().getItemUtils().finishItem(p);
                        } else p.sendMessage("§cYou cannot add this ability to your held item. Try something placeable!");
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getSmell())) {
                        if(Main.getInstance().getSwordItems().isSword(item.getType())) {
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Smell");
                            p.closeInventory();
                            p.sendMessage("§aYou chose an ability: §6Smell§a! Additionally, your item has been finished!");
                            Main.getInstance().getItemUtils().finishItem(p);
                        } else p.sendMessage("§cThis ability is a sword ability. Please add this ability to a sword!");
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getTransmit())) {
                        if(Main.getInstance().getSwordItems().isSword(item.getType())) {
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Transmit");
                            p.closeInventory();
                            p.sendMessage("§aYou chose an ability: §6Instant Transmission§a! Additionally, your item has been finished!");
                            Main.getInstance().getItemUtils().finishItem(p);
                        } else p.sendMessage("§cThis ability is a sword ability. Please add this ability to a sword!");
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getSkillRegain())) {
                        if (Main.getInstance().getSkillRegainItems().isSkillRegainItem(item.getType())) {
                            p.closeInventory();
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Skill");
                            Main.getInstance().getItemUtils().finishItem(p);

                            p.sendMessage("§aYou chose an item ability: §6Skill Regain§a! It has been added to your item!");
                        } else
                            p.sendMessage("§cYou cannot put this item ability on this item. Type §e/edit regain §cto see the items this ability can be added to!");
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getGoldForger())) {
                        if(item.getType().equals(Material.TOTEM_OF_UNDYING)) {
                            p.closeInventory();
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Gold Forger");
                            Main.getInstance().getItemUtils().finishItem(p);

                            p.sendMessage("§aYou chose an item ability: §6Gold Forger§a! It has been added to your item!");
                        } else p.sendMessage("§cYou can only put this item ability on a §6Totem of Undying§c!");
                    } else if (e.getCurrentItem().equals(Main.getInstance().getAbilities().getSmeltingTouch())) {
                        if(Main.getInstance().getPickaxeItem().isPickaxe(item.getType())) {
                            p.closeInventory();
                            Main.getInstance().getAbilityID().put(p.getUniqueId(), "Smelting Touch");
                            Main.getInstance().getItemUtils().finishItem(p);

                            p.sendMessage("§aYou chose an item ability: §6Smelting Touch§a! It has been added to your item!");
                        } else p.sendMessage("§cThis ability is a pickaxe ability. Please add this ability to a pickaxe!");
                    }
                }
                // These two menus only list items, so every click in them is cancelled.
                case "Skill Regain Ability Items:", "Transmit + Smell Ability Items:" -> {
                    e.setCancelled(true);
                }
        }
    }

    /**
     * Only cows, sheep and pigs whose UUIDs are recorded under smellEntityID in Config are
     * affected: the record is removed and all drops are cleared.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        if(e.getEntity() instanceof Cow || e.getEntity() instanceof Pig || e.getEntity() instanceof Sheep) {

            if (e.getEntity() instanceof Cow) {
                Cow cow = (Cow) e.getEntity();
                // An untracked animal returns before any change, so it keeps its normal drops.
                if(!Config.contains("smellEntityID." + cow.getUniqueId())) return;

                try {
                    Config.set("smellEntityID." + cow.getUniqueId(), null);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // Drops are cleared even if removing the Config record threw.
                e.getDrops().clear();
            } else if (e.getEntity() instanceof Sheep) {
                Sheep sheep = (Sheep) e.getEntity();
                if(!Config.contains("smellEntityID." + sheep.getUniqueId())) return;

                try {
                    Config.set("smellEntityID." + sheep.getUniqueId(), null);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                e.getDrops().clear();
            } else if (e.getEntity() instanceof Pig) {
                Pig pig = (Pig) e.getEntity();
                if(!Config.contains("smellEntityID." + pig.getUniqueId())) return;

                try {
                    Config.set("smellEntityID." + pig.getUniqueId(), null);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                e.getDrops().clear();
            }
        }
    }

    /**
     * The 27 slots form three rows of nine: slot 10 is the second row's second column, 13 its
     * centre, 16 its eighth column and 26 the bottom-right corner. The buttons are placed again on
     * every pass, so each glass write to a button slot is overwritten at once and the buttons
     * remain. The title must equal the matching case in onClick.
     */
    public void openEditMenu(Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, "Edit your item...");

        for(int i = 0; i < 27; i++) {
            inv.setItem(i, items.getFillingGlass());

            inv.setItem(10, items.getSetItemName());
            inv.setItem(13, items.getSetItemRarity());
            inv.setItem(16, items.getSetItemDescription());
            inv.setItem(26, items.getFinishItem());
        }

        p.openInventory(inv);
    }

    /**
     * Uses the same 27-slot layout: four rarity buttons on the middle row at slots 10, 12, 14 and
     * 16, and the return button at 22, the bottom row's centre.
     */
    private void openRarityChoose(Player p) {
        Inventory rarity = Bukkit.createInventory(null, 27, "Choose a rarity...");

        for(int i = 0; i < 27; i++) {
            rarity.setItem(i, items.getFillingGlass());

            rarity.setItem(10, items.getChooseCommon());
            rarity.setItem(12, items.getChoosePremium());
            rarity.setItem(14, items.getChooseSupreme());
            rarity.setItem(16, items.getChooseLegendary());

            rarity.setItem(22, items.getReturn("Edit your item..."));
        }

        p.openInventory(rarity);
    }

    /**
     * Puts the ability button at 11 and finish-without-ability at 15 on the middle row, with
     * return at 22.
     */
    private void openFinishItem(Player p) {
        Inventory finish = Bukkit.createInventory(null, 27, "Finish your item...");

        for(int i = 0; i < 27; i++) {
            finish.setItem(i, items.getFillingGlass());

            finish.setItem(11, items.getAddAbility());
            finish.setItem(15, items.getFinishItemWithoutAbility());
            finish.setItem(22, items.getReturn("Edit your item..."));
        }

        p.openInventory(finish);
    }

    /**
     * Six ability buttons fill slots 10 to 12 and 14 to 16, leaving centre slot 13 as glass. There
     * is no return button, and onClick's ability case has no branch for one.
     */
    private void openAbilityChoose(Player p) {
        Inventory choose = Bukkit.createInventory(null, 27, "Add an ability...");

        for(int i = 0; i < 27; i++) {
            choose.setItem(i, items.getFillingGlass());

            choose.setItem(10, Main.getInstance().getAbilities().getFindDiamonds());
            choose.setItem(11, Main.getInstance().getAbilities().getSmell());
            choose.setItem(12, Main.getInstance().getAbilities().getTransmit());
            choose.setItem(14, Main.getInstance().getAbilities().getSkillRegain());
            choose.setItem(15, Main.getInstance().getAbilities().getGoldForger());
            choose.setItem(16, Main.getInstance().getAbilities().getSmeltingTouch());
        }

        p.openInventory(choose);
    }

    /**
     * Shows the materials the skill-regain ability accepts, one per slot in array order, followed
     * by glass. With five materials, slots 0 to 4 show them and 5 to 17 are glass; a list longer
     * than 18 shows only the first 18.
     */
    public void openSkillRegainItems(Player p) {
        Inventory skill = Bukkit.createInventory(null, 18, "Skill Regain Ability Items:");

        for(int i = 0; i < 18; i++) {
            if(i < Main.getInstance().getSkillRegainItems().getSkillRegainItems().length) {
                skill.setItem(i, new ItemStack(Main.getInstance().getSkillRegainItems().getSkillRegainItems()[i]));
            } else skill.setItem(i, items.getFillingGlass());
        }

        p.openInventory(skill);
    }

    /**
     * Same pattern as openSkillRegainItems; entries beyond the ninth are not shown.
     */
    public void openTransmitItems(Player p) {
        // The sword abilities' items; the 9 slots hold the six swords and glass after them.
        Inventory transmit = Bukkit.createInventory(null, 9, "Transmit + Smell Ability Items:");

        for(int i = 0; i < 9; i++) {
            if(i < Main.getInstance().getSwordItems().getSwordItems().length) {
                transmit.setItem(i, new ItemStack(Main.getInstance().getSwordItems().getSwordItems()[i]));
            } else transmit.setItem(i, items.getFillingGlass());
        }

        p.openInventory(transmit);
    }

    /**
     * Tick counter shared by the regeneration task; after the first run it cycles from 1 to 600.
     */
    public int count = 0;

    /**
     * Scratch value holding the current player's max while the task loops over players.
     */
    double skillMaxValue;
    /**
     * This schedules a sync task that runs every tick from the start. Each run can add skill to
     * every online player, and each run refreshes their action bars.
     */
    public void regenPoints(Player p) {
       // Runs every tick; skill points regenerate whenever the tick counter reaches 300 or 600
       taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
           // Every player's max is re-read from Config on each tick, so a new value from
           // initializePoints takes effect on the next tick.
           @Override
           public void run() {
               for (Player p : Bukkit.getOnlinePlayers()) {

                   skillMaxValue = (double) Config.get(p.getUniqueId() + ".skillMaxValue");

                   // After the counter wraps from 600 back to 1, it takes 299 ticks to reach 300
                   // and then 300 more to reach 600, so skill grows about every 15 seconds at 20
                   // ticks per second.
                   if(count == 300 || count == 600) {
                       // Above a max of 5 the step is 1, except that a player exactly half a point
                       // below the max gets 0.5, so the total lands on the max. With max 7.5: 6.0
                       // becomes 7.0, then 7.5, then stops. At a max of 5 or less the step is 0.5,
                       // and a max of 0 gives no growth.
                       if(skillMaxValue > 5.0) {
                           if(Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) < skillMaxValue) {
                               if (Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) == (skillMaxValue - 0.5)) {
                                   Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) + 0.5);
                               } else
                                   Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) + 1);
                           }
                       } else {
                           if(Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) < skillMaxValue)
                           Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) + 0.5);
                       }
                   }
                   // The action bar is refreshed on every tick for each player, whether or not
                   // skill changed.
                   Main.getInstance().manageActionBar(p);
               }
               // The reset comes before the increment, so the next run sees 1, not 0.
               if (count == 600) count = 0;
               count++;
           }
       }, 0, 1);

       // p gets one immediate action-bar update; the task itself does not use this parameter and
       // serves all online players.
       Main.getInstance().manageActionBar(p);
    }

    /**
     * Rank of the best sword found in the current inventory scan, 1 for wooden up to 6 for
     * netherite; reset to 0 after each scan.
     */
    int swordValue = 0;

    /**
     * Loads a point type from Config into Main's point maps, creating zero entries for a new
     * player; for skill it also recomputes the max. A stored value above its max is reset to 0,
     * not clamped.
     */
    private void initializePoints(Player p, PointType type) {
        switch(type) {
            case SKILL -> {
                if(!Config.contains(p.getUniqueId() + ".skill")) {
                    try {
                        Config.set(p.getUniqueId() + ".skill", 0.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), 0.0);
                } else {
                    Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), (double) Config.get(p.getUniqueId() + ".skill"));
                }

                // New players get a max of 0.0; when neither the advancement nor a sword applies
                // below, the max stored at an earlier join is kept.
                if(!Config.contains(p.getUniqueId() + ".skillMaxValue")) {
                    try {
                        Config.set(p.getUniqueId() + ".skillMaxValue", 0.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }

                // Having the elytra advancement sets the max to 20 and skips the sword scan.
                if(hasAdvancement(p, "minecraft:end/elytra")) {
                    try {
                        Config.set(p.getUniqueId() + ".skillMaxValue", 20.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                } else {
                    // Every inventory slot is scanned, and a sword updates the max only when its
                    // rank beats the best seen so far, so the strongest sword wins whatever its
                    // slot. Ranks 1 to 6 map to maxima 1, 2, 5, 7.5, 10 and 15; an iron and a
                    // stone sword give 7.5 in either order.
                    for (int i = 0; i < p.getInventory().getSize(); i++) {
                        if (p.getInventory().getItem(i) != null) {
                            try {
                                switch (p.getInventory().getItem(i).getType()) {
                                    case WOODEN_SWORD -> {
                                        if (swordValue == 0) {
                                            swordValue = 1;
                                            Config.set(p.getUniqueId() + ".skillMaxValue", 1.0);
                                        }
                                    }
                                    case STONE_SWORD -> {
                                        if (swordValue < 2) {
                                            swordValue = 2;
                                            Config.set(p.getUniqueId() + ".skillMaxValue", 2.0);
                                        }
                                    }
                                    case GOLDEN_SWORD -> {
                                        if (swordValue < 3) {
                                            swordValue = 3;
                                            Config.set(p.getUniqueId() + ".skillMaxValue", 5.0);
                                        }
                                    }
                                    case IRON_SWORD -> {
                                        if (swordValue < 4) {
                                            swordValue = 4;
                                            Config.set(p.getUniqueId() + ".skillMaxValue", 7.5);
                                        }
                                    }
                                    case DIAMOND_SWORD -> {
                                        if (swordValue < 5) {
                                            swordValue = 5;
                                            Config.set(p.getUniqueId() + ".skillMaxValue", 10.0);
                                        }
                                    }
                                    case NETHERITE_SWORD -> {
                                        if (swordValue < 6) {
                                            swordValue = 6;
                                            Config.set(p.getUniqueId() + ".skillMaxValue", 15.0);
                                        }
                                    }
                                }
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                    }
                }
                // The field outlives this call, so it is cleared before the next player's scan.
                swordValue = 0;

                // Compares the stored values: a skill of 12 against a new max of 10 becomes 0 in
                // Config and in the map.
                if ((double) Config.get(p.getUniqueId() + ".skillMaxValue") < (double) Config.get(p.getUniqueId() + ".skill")) {
                    try {
                        Config.set(p.getUniqueId() + ".skill", 0.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), (double) Config.get(p.getUniqueId() + ".skill"));
                }
            }
            // Gold follows the skill pattern. goldMaxValue is only created here, as 0.0, and while
            // it stays 0.0 any stored gold above 0 is reset to 0 at join.
            case GOLD -> {
                if(!Config.contains(p.getUniqueId() + ".gold")) {
                    try {
                        Config.set(p.getUniqueId() + ".gold", 0.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    Main.getInstance().getPoints().getGold().put(p.getUniqueId(), 0.0);
                } else {
                    Main.getInstance().getPoints().getGold().put(p.getUniqueId(), (double) Config.get(p.getUniqueId() + ".gold"));
                }

                if(!Config.contains(p.getUniqueId() + ".goldMaxValue")) {
                    try {
                        Config.set(p.getUniqueId() + ".goldMaxValue", 0.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }

                if ((double) Config.get(p.getUniqueId() + ".goldMaxValue") < (double) Config.get(p.getUniqueId() + ".gold")) {
                    try {
                        Config.set(p.getUniqueId() + ".gold", 0.0);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    Main.getInstance().getPoints().getGold().put(p.getUniqueId(), (double) Config.get(p.getUniqueId() + ".gold"));
                }
            }
        }
    }

    /**
     * Returns false when no server advancement has the given key.
     */
    private boolean hasAdvancement(Player p, String achievementName) {
        Advancement advancement = getAdvancement(achievementName);

        if (advancement == null) return false;

        AdvancementProgress advancementProgress = p.getAdvancementProgress(advancement);
        return advancementProgress.isDone();
    }

    /**
     * Scans every registered advancement and compares its namespaced key text, such as
     * minecraft:end/elytra, ignoring case; it returns the first match, or null if none matches.
     */
    private Advancement getAdvancement(String name) {
        Iterator<Advancement> advancementIterator = Bukkit.getServer().advancementIterator();

        while(advancementIterator.hasNext()) {
            Advancement advancement = advancementIterator.next();
            if(advancement.getKey().toString().equalsIgnoreCase(name)) return advancement;
        }
        return null;
    }
}
