/*
 * Handles the /edit command and its tab completion for players in a Bukkit plugin. onCommand
 * branches on the argument count: no arguments opens the edit menu, one argument picks a
 * subcommand such as cancel, transmit, regain, help or skill, two arguments handle changerarity
 * and perm list, and four handle perm set, which stores a numbered permission level for an online
 * player and then refreshes the tab list and the player's display name. Privileged branches first
 * call Permission.hasAtLeast with a fixed level, and menu work goes to the plugin's listener and
 * help inventory through Main.getInstance(). changeRarity rewrites the last lore line and the name
 * prefix of the item in the sender's main hand, using makeNameWhite to strip the old colour code.
 * onTabComplete suggests subcommands, rarities, player names and permission names through
 * hand-written prefix checks.
 */
package me.belvolio.edititem.itemmanagement;

import java.util.ArrayList;
import java.util.List;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.permissions.Permission;
import me.belvolio.edititem.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One instance serves as both executor and tab completer, so the case labels in onCommand and the
 * word lists in onTabComplete must be kept in step by hand; adding a case to the one-argument
 * switch does not make it appear in completions.
 */
public class EditCommand implements CommandExecutor, TabCompleter {

    /**
     * Set by changeRarity from the main-hand item on every call and used only within that call;
     * the instance keeps whatever item was handled last until the next call overwrites it.
     */
    private ItemStack item;
    /**
     * Meta of that same item, fetched at the start of changeRarity; when it is null, changeRarity
     * changes nothing and sends no message.
     */
    private ItemMeta meta;

    /**
     * Only Player senders are handled. Argument counts other than 0, 1, 2 and 4 fall through with
     * no reply. Subcommand words are compared exactly, because a String switch and equals are
     * case-sensitive, so "Help" does nothing here even though several completion checks use
     * equalsIgnoreCase.
     */
    @Override
    public boolean onCommand(CommandSender s, Command command, String label, String[] args) {

        if(s instanceof Player) {

            Player p = (Player) s;

            if(args.length == 0) {

                // The bare command needs level 11 from Permission.hasAtLeast; a player who fails
                // it is told they are banned rather than that they lack permission.
                if(Permission.hasAtLeast(p, 11)) {

                    // The edit menu is built and opened by the plugin's general listener; this
                    // class only decides whether to open it.
                    Main.getInstance().getGeneralListener().openEditMenu(p);

                } else {

                    p.sendMessage("§cYou are currently banned from using this!!");

                }

            } else if(args.length == 1) {

                // The switch has no default branch, so an unknown word gets no reply.
                switch (args[0]) {
                    // Cancel has no permission check, so any player can end their own edit session
                    // through finishItem.
                    case "cancel" -> Main.getInstance().finishItem(p);
                    case "transmit" -> {

                        // Transmit and regain share the level-2 check; the items they show come
                        // from the listener.
                        if(Permission.hasAtLeast(p, 2)) {

                            Main.getInstance().getGeneralListener().openTransmitItems(p);

                        } else {

                            p.sendMessage("§cYou do not have permission to use this command!");

                        }
                    }
                    // Toggle only replies and changes no state.
                    case "toggle" -> p.sendMessage("§cThis command might have a use in the future!");
                    case "regain" -> {
                        if(Permission.hasAtLeast(p, 2)) {

                            Main.getInstance().getGeneralListener().openSkillRegainItems(p);

                        } else {

                            p.sendMessage("§cYou do not have permission to use this command!");

                        }
                    }
                    // The chat help is sent first and the help inventory then opens at page 0, so
                    // the player sees both.
                    case "help" -> {
                        p.sendMessage("§9§l----------------- §6§lEdit - Help§9§l -----------------");
                        p.sendMessage("§6/edit§7: Allows you to edit your items and add abilities to them!");
                        p.sendMessage("§6/edit cancel§7: If you choose not to edit your items you can use");
                        p.sendMessage("             §7this command to end your timer!");
                        p.sendMessage("§6/edit changerarity §7<§6rarity§7>: Allows you to change the rarity of");
                        p.sendMessage("                     §7an item. This is usable even if you not edit");
                        p.sendMessage("                     §7your items at the time!");
                        p.sendMessage("§6/edit perm set §7<§6player§7> §7<§6permission§7>: Allows you to assign");
                        p.sendMessage("                     §7a permission to the specified player! For");
                        p.sendMessage("                     §7further information type §6/edit perm list§7!");
                        p.sendMessage("§9§l---------------------------------------------");
                        Main.getInstance().getHelpInventory().openHelpMenu(p, 0);
                    }
                    // Skill only prints text; the point limits listed here are not read or
                    // enforced anywhere in this class.
                    case "skill" -> {
                        p.sendMessage("§9§l---------------------------------------------");
                        p.sendMessage("§3Skill Points §aare points earned by crafting swords! Here is a short information:");
                        p.sendMessage("§fWooden Swords:");
                        p.sendMessage(" §c- §aCrafting a wooden sword will raise your limit to §31 Skill Point§a!");
                        p.sendMessage("§fStone Swords:");
                        p.sendMessage(" §c- §aCrafting a stone sword will raise your limit to §32 Skill Points§a!");
                        p.sendMessage("§fGolden Swords:");
                        p.sendMessage(" §c- §aCrafting a golden sword will raise your limit to §35 Skill Points§a!");
                        p.sendMessage("§fIron Swords:");
                        p.sendMessage(" §c- §aCrafting an iron sword will raise your limit to §310 Skill Points§a!");
                        p.sendMessage("§fDiamond Swords:");
                        p.sendMessage(" §c- §aCrafting a diamond sword will raise your limit to §315 Skill Points!");
                        p.sendMessage("§fNetherite Swords:");
                        p.sendMessage(" §c-  §aCrafting a netherite sword will raise your limit to §320 Skill Points§a!");
                        p.sendMessage("§9§l---------------------------------------------");
                    }
                }

            } else if(args.length == 2) {

                // Only changerarity and perm list take two arguments; any other pair, including
                // perm followed by a word other than list, gets no reply.
                if(args[0].equals("changerarity")) {

                    // Changerarity needs level 1; the rarity word is passed on unchecked, and
                    // changeRarity ignores words it does not know.
                    if(Permission.hasAtLeast(p, 1)) {

                        changeRarity(p, args[1]);

                    } else {

                        p.sendMessage("§cYou do not have permission to use this command!");

                    }

                } else if(args[0].equals("perm") && args[1].equals("list")) {

                    // Perm list has no permission check, so any player can read the level names;
                    // they print in the same order as the numbers 0 to 12 that perm set stores,
                    // from EDIT_FULL_ACCESS at 0 to EDIT_BANNED at 12.
                    p.sendMessage("§9§l----------------- §6§lEdit - Help§9§l -----------------");
                    p.sendMessage("§6EDIT_FULL_ACCESS§7: Full control! Allows you to use every");
                    p.sendMessage("             §7function of the EditItem+ plugin!");
                    p.sendMessage("§6EDIT_CHANGE_RARITY§7: Allows you to use every function of the");
                    p.sendMessage("             §7EditItem+ plugin except assigning a permission to");
                    p.sendMessage("             §7a player!");
                    p.sendMessage("§6EDIT_ADD_ABILITY§7: Allows you to add an item ability to an item");
                    p.sendMessage("             §7and grants you access to every permission under");
                    p.sendMessage("             §7this!");
                    p.sendMessage("§6EDIT_ADD_DESCRIPTION§7: Allows you to set an item description");
                    p.sendMessage("             §7and grants you access to every permission under");
                    p.sendMessage("             §7this!");
                    p.sendMessage("§6EDIT_USE_LEGENDARY§7: Allows you to use legendary items if an");
                    p.sendMessage("             §7item ability is assigned and grants you access to");
                    p.sendMessage("             §7every permission under this!");
                    p.sendMessage("§6EDIT_USE_SUPREME§7: Allows you to use supreme items if an item");
                    p.sendMessage("             §7ability is assigned and grants you access to every");
                    p.sendMessage("             §7permission under this!");
                    p.sendMessage("§6EDIT_USE_PREMIUM§7: Allows you to use premium items if an item");
                    p.sendMessage("             §7ability is assigned and grants you access to every");
                    p.sendMessage("             §7permission under this!");
                    p.sendMessage("§6EDIT_USE_COMMON§7: Allows you to use common items if an item");
                    p.sendMessage("             §7ability is assigned and grants you access to every");
                    p.sendMessage("             §7permission under this!");
                    p.sendMessage("§6EDIT_CREATE_LEGENDARY§7: Allows you to create legendary items");
                    p.sendMessage("             §7and grants you access to every permission under");
                    p.sendMessage("             §7this!");
                    p.sendMessage("§6EDIT_CREATE_SUPREME§7: Allows you to create supreme items and");
                    p.sendMessage("             §7grants you access to every permission under this!");
                    p.sendMessage("§6EDIT_CREATE_PREMIUM§7: Allows you to create premium items and");
                    p.sendMessage("             §7grants you access to every permission under this!");
                    p.sendMessage("§6EDIT_CREATE_COMMON§7: Allows you to create common items!");
                    p.sendMessage("§6EDIT_BANNED§7: Bans you from using anything §6/edit §7related!");
                    p.sendMessage("§9§l---------------------------------------------");

                }

            } else if(args.length == 4) {

                // The level-0 check runs before the first two words are examined, so a four-word
                // /edit from a player who fails it gets the refusal even if it is not perm set,
                // while one who passes but sends another pair gets no reply.
                if(Permission.hasAtLeast(p, 0)) {

                    if(args[0].equals("perm") && args[1].equals("set")) {

                        // The target must be online; Bukkit.getPlayer returns null otherwise and
                        // the sender is told the name was not found.
                        Player t = Bukkit.getPlayer(args[2]);

                        if(t != null) {

                            // Each permission name maps to one level number, edit_full_access to 0
                            // through edit_banned to 12. Names are matched exactly and in lower
                            // case, and an unknown name sets nothing and sends no message to
                            // anyone.
                            switch (args[3]) {
                                case "edit_full_access" -> {

                                    // Every case runs in the same order: store the level, refresh
                                    // the tab list and the target's display name, then message the
                                    // target and the sender. The refreshes come after
                                    // setPermission, so they run only once the new level is
                                    // stored.
                                    Permission.setPermission(t, 0);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    // When the target is the sender, both messages go to the same
                                    // player.
                                    t.sendMessage("§aYou were granted §l" + "FULL ACCESS" + "§r§a! You may now use all §e/edit §aadvantages!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §a§l" + "FULL ACCESS" + "§r§a! They now may use all §e/edit §aadvantages!");

                                }
                                case "edit_change_rarity" -> {

                                    Permission.setPermission(t, 1);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to change the rarity of an item!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to change the rarity of an  item!");

                                }
                                case "edit_add_ability" -> {

                                    Permission.setPermission(t, 2);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to add an item ability to an item!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to add an item ability to an  item!");

                                }
                                case "edit_add_description" -> {

                                    Permission.setPermission(t, 3);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to add an item description to an item!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to add an item description to an  item!");

                                }
                                case "edit_use_legendary" -> {

                                    Permission.setPermission(t, 4);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to use legendary items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to use legendary items!");

                                }
                                case "edit_use_supreme" -> {

                                    Permission.setPermission(t, 5);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to use supreme items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to use supreme items!");

                                }
                                case "edit_use_premium" -> {

                                    Permission.setPermission(t, 6);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to use premium items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to use premium items!");

                                }
                                case "edit_use_common" -> {

                                    Permission.setPermission(t, 7);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to use common items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to use common items!");

                                }
                                case "edit_create_legendary" -> {

                                    Permission.setPermission(t, 8);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to create legendary items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to create legendary items!");

                                }
                                case "edit_create_supreme" -> {

                                    Permission.setPermission(t, 9);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to create supreme items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to create supreme items!");

                                }
                                case "edit_create_premium" -> {

                                    Permission.setPermission(t, 10);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to create premium items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to create items!");

                                }
                                case "edit_create_common" -> {

                                    Permission.setPermission(t, 11);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§aYou were granted the permission to create common items!");
                                    p.sendMessage("§aYou granted §e" + t.getName() + " §athe permission to create common items!");

                                }
                                case "edit_banned" -> {

                                    // Edit_banned stores 12, the last level in the list, and its
                                    // messages are red instead of green.
                                    Permission.setPermission(t, 12);
                                    Main.getInstance().updateTabList();
                                    Utils.setDisplayName(t);
                                    t.sendMessage("§cYou are now §lbanned§r §cfrom using the §e/edit§r §cadvantages!");
                                    p.sendMessage("§cYou banned §e" + t.getName() + " §cfrom using the §e/edit §cadvantages!");

                                }
                            }

                        } else {

                            // The sender sees the name exactly as typed, between the coloured
                            // brackets.
                            p.sendMessage("§cThis player §8(§a" + args[2] + "§8) §ccould not be found!");

                        }

                    }

                } else {

                    // Shown only when the level-0 check fails.
                    p.sendMessage("§cYou do not have permission to use this command!");

                }

            }

        }

        // Every path returns true, so Bukkit adds no usage text after a branch's own reply.
        // Non-player senders reach this line without any reply.
        return true;
    }

    /**
     * Returns suggestions only for the word positions /edit uses; everything else reaches the
     * final null. The checks run top to bottom and the first match wins, so their order decides
     * the result. Most test only a leading letter or an exact short prefix rather than filtering a
     * list by what was typed.
     */
    @Override
    public List<String> onTabComplete(CommandSender s, Command command, String alias, String[] args) {

        if(args.length == 1) {

            // Only an empty first word passes this test, and it lists all eight subcommands.
            if(args[0].equalsIgnoreCase("")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("help");
                tabComplete.add("changerarity");
                tabComplete.add("perm");
                tabComplete.add("cancel");
                tabComplete.add("transmit");
                tabComplete.add("toggle");
                tabComplete.add("skill");
                tabComplete.add("regain");

                return tabComplete;

            } else if(args[0].startsWith("h")) {

                // Only the first letter is tested, so "hx" still yields help; startsWith is
                // case-sensitive, so "H" matches no branch in the chain and ends at null.
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("help");

                return tabComplete;

            } else if(args[0].startsWith("s")) {

                // Any word starting with s yields skill, so no later branch can match an s-word.
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("skill");

                return tabComplete;

            } else if(args[0].equalsIgnoreCase("t")) {

                // A lone "t" in either case offers both t-words. Longer input must begin with to
                // or tr: "tr" fails the exact "t" test and the "to" prefix, then matches "tr" and
                // yields transmit.
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("transmit");
                tabComplete.add("toggle");

                return tabComplete;

            } else if(args[0].startsWith("to")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("toggle");

                return tabComplete;

            } else if(args[0].startsWith("tr")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("transmit");

                return tabComplete;

            } else if(args[0].equalsIgnoreCase("c")) {

                // The exact tests for c, ch and ca come before the cha and can prefix tests, so
                // "c" offers both c-words, "ch" gives only changerarity, and "chan" falls through
                // to the cha prefix.
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("changerarity");
                tabComplete.add("cancel");

                return tabComplete;

            } else  if(args[0].equalsIgnoreCase("ch")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("changerarity");

                return tabComplete;

            } else if(args[0].equalsIgnoreCase("ca")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("cancel");

                return tabComplete;

            } else if(args[0].startsWith("cha")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("changerarity");

                return tabComplete;

            } else if(args[0].startsWith("can")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("cancel");

                return tabComplete;

            } else if(args[0].startsWith("p")) {

                // The p and r branches each lead to one word; other first letters return null.
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("perm");

                return tabComplete;

            } else if(args[0].startsWith("r")) {

                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("regain");

                return tabComplete;

            }

        } else if(args.length == 2) {

            // Under changerarity, an empty second word lists all four rarities in the order
            // common, premium, supreme, legendary, and otherwise the first letter picks one.
            if(args[0].equalsIgnoreCase("changerarity")) {

                if(args[1].equalsIgnoreCase("")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("common");
                    tabComplete.add("premium");
                    tabComplete.add("supreme");
                    tabComplete.add("legendary");

                    return tabComplete;

                } else if(args[1].startsWith("c")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("common");

                    return tabComplete;

                } else if(args[1].startsWith("p")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("premium");

                    return tabComplete;

                } else if(args[1].startsWith("s")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("supreme");

                    return tabComplete;

                } else if(args[1].startsWith("l")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("legendary");

                    return tabComplete;

                }

            } else if(args[0].equalsIgnoreCase("perm")) {

                // Under perm, an empty word offers set and list, s or l picks one, and any other
                // letter falls through to null.
                if(args[1].equalsIgnoreCase("")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("set");
                    tabComplete.add("list");

                    return tabComplete;

                } else if(args[1].startsWith("s")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("set");

                    return tabComplete;

                } else if(args[1].startsWith("l")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("list");

                    return tabComplete;

                }

            }

        } else if(args.length == 3) {

            if(args[0].equalsIgnoreCase("perm") && args[1].equalsIgnoreCase("set")) {

                // The third word of perm set gets every online player's name, unfiltered by what
                // has been typed.
                List<String> tabComplete = new ArrayList<>();

                for(Player p : Bukkit.getOnlinePlayers()) {

                    tabComplete.add(p.getName());

                }

                return tabComplete;

            }

        } else if(args.length == 4) {

            if(args[0].equalsIgnoreCase("perm") && args[1].equalsIgnoreCase("set")) {

                // The fourth word is completed only after perm set; the typed text narrows the
                // thirteen permission names segment by segment.
                if(args[3].equalsIgnoreCase("")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_banned");
                    tabComplete.add("edit_full_access");
                    tabComplete.add("edit_change_rarity");
                    tabComplete.add("edit_add_ability");
                    tabComplete.add("edit_add_description");
                    tabComplete.add("edit_use_legendary");
                    tabComplete.add("edit_use_supreme");
                    tabComplete.add("edit_use_premium");
                    tabComplete.add("edit_use_common");
                    tabComplete.add("edit_create_legendary");
                    tabComplete.add("edit_create_supreme");
                    tabComplete.add("edit_create_premium");
                    tabComplete.add("edit_create_common");

                    return tabComplete;

                } else if(args[3].equalsIgnoreCase("e") || args[3].equalsIgnoreCase("ed") || args[3].equalsIgnoreCase("edi") || args[3].equalsIgnoreCase("edit") || args[3].equalsIgnoreCase("edit_")) {

                    // Each partial spelling of edit_ up to the underscore, in any case, yields the
                    // full list, since every name shares that prefix.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_banned");
                    tabComplete.add("edit_full_access");
                    tabComplete.add("edit_change_rarity");
                    tabComplete.add("edit_add_ability");
                    tabComplete.add("edit_add_description");
                    tabComplete.add("edit_use_legendary");
                    tabComplete.add("edit_use_supreme");
                    tabComplete.add("edit_use_premium");
                    tabComplete.add("edit_use_common");
                    tabComplete.add("edit_create_legendary");
                    tabComplete.add("edit_create_supreme");
                    tabComplete.add("edit_create_premium");
                    tabComplete.add("edit_create_common");

                    return tabComplete;

                } else if(args[3].startsWith("edit_b")) {

                    // Past edit_, ambiguous prefixes are caught by exact tests and unique ones by
                    // startsWith; b and f start only one name each.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_banned");

                    return tabComplete;

                } else if(args[3].startsWith("edit_f")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_full_access");

                    return tabComplete;

                } else if(args[3].equalsIgnoreCase("edit_a") || args[3].equalsIgnoreCase("edit_ad") || args[3].equalsIgnoreCase("edit_add") || args[3].equalsIgnoreCase("edit_add_")) {

                    // Exact partial spellings of edit_add_ offer both add names; the next letter,
                    // a or d, picks one.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_add_ability");
                    tabComplete.add("edit_add_description");

                    return tabComplete;

                } else if(args[3].startsWith("edit_add_a")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_add_ability");

                    return tabComplete;

                } else if(args[3].startsWith("edit_add_d")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_add_description");

                    return tabComplete;

                } else if(args[3].equalsIgnoreCase("edit_c")) {

                    // Edit_c alone is shared by change_rarity and the four create names, so all
                    // five are offered; the next letter splits them into edit_ch and edit_cr.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_change_rarity");
                    tabComplete.add("edit_create_legendary");
                    tabComplete.add("edit_create_supreme");
                    tabComplete.add("edit_create_premium");
                    tabComplete.add("edit_create_common");

                    return tabComplete;

                } else if(args[3].equalsIgnoreCase("edit_cr") || args[3].equalsIgnoreCase("edit_cre") || args[3].equalsIgnoreCase("edit_crea") || args[3].equalsIgnoreCase("edit_creat") || args[3].equalsIgnoreCase("edit_create") || args[3].equalsIgnoreCase("edit_create_")) {

                    // Each exact partial spelling of edit_create_ offers all four create names;
                    // once a rarity letter follows, one of the prefix branches below picks a
                    // single name.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_legendary");
                    tabComplete.add("edit_create_supreme");
                    tabComplete.add("edit_create_premium");
                    tabComplete.add("edit_create_common");

                    return tabComplete;

                } else if(args[3].startsWith("edit_ch")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_change_rarity");

                    return tabComplete;

                } else if(args[3].startsWith("edit_create_l")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_legendary");

                    return tabComplete;

                } else if(args[3].startsWith("edit_create_s")) {

                    // For "edit_create_s": it fails every exact test above, the edit_ch prefix and
                    // the edit_create_l prefix, then matches here and returns edit_create_supreme.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_supreme");

                    return tabComplete;

                } else if(args[3].startsWith("edit_create_p")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_premium");

                    return tabComplete;

                } else if(args[3].startsWith("edit_create_c")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_common");

                    return tabComplete;

                } else if(args[3].equalsIgnoreCase("edit_u") || args[3].equalsIgnoreCase("edit_us") || args[3].equalsIgnoreCase("edit_use") || args[3].equalsIgnoreCase("edit_use_")) {

                    // The use names follow the create pattern: exact partial spellings of
                    // edit_use_ give all four, and a following letter picks one.
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_legendary");
                    tabComplete.add("edit_use_supreme");
                    tabComplete.add("edit_use_premium");
                    tabComplete.add("edit_use_common");

                    return tabComplete;

                } else if(args[3].startsWith("edit_use_l")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_legendary");

                    return tabComplete;

                } else if(args[3].startsWith("edit_use_s")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_supreme");

                    return tabComplete;

                } else if(args[3].startsWith("edit_use_p")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_premium");

                    return tabComplete;

                } else if(args[3].startsWith("edit_use_c")) {

                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_common");

                    return tabComplete;

                }

            }

        }

        // Returning null lets Bukkit fall back to its default completion for any input no branch
        // matched.
        return null;
    }

    /**
     * Reads the main-hand item into the item and meta fields, replaces the last lore line and the
     * name prefix, and writes the item back to the held slot. It replies only when the hand is
     * empty or the lore is null; a null meta, an empty lore list or an unknown rarity word leave
     * the item untouched with no message.
     */
    private void changeRarity(Player p, String rarity) {

        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();

        // The hand is read again here rather than through the item field, and air is rejected
        // before the meta is used.
        if(!p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {

            if(meta != null) {

                // An item with no lore counts as having no rarity yet, so only items whose lore
                // already exists can be changed.
                if(meta.getLore() != null) {

                    List<String> lore = meta.getLore();

                    // The loop visits every index but acts only at the last one, so with three
                    // lore lines only index 2 is replaced; an empty list runs no iterations and
                    // changes nothing.
                    for(int i = 0; i < lore.size(); i++) {

                        // The rarity is kept in the last lore line
                        if(i == lore.size()-1) {

                            // The rarity word is matched exactly in lower case, the same words tab
                            // completion offers. Each case writes the rarity value into the lore,
                            // rebuilds the name, stores the meta on the item and then sets the
                            // item into the held slot, so the slot receives the item carrying the
                            // new lore and name.
                            switch (rarity) {
                                case "common" -> {
                                    lore.set(i, Rarity.COMMON.getValue());
                                    meta.setLore(lore);
                                    // Worked case: a name "§6Blade" loses "§6" in makeNameWhite,
                                    // becoming "Blade", and the common rarity prefix is placed in
                                    // front of it.
                                    meta.setDisplayName(Rarity.getRarityPrefix(Rarity.COMMON) + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                                }
                                case "premium" -> {
                                    lore.set(i, Rarity.PREMIUM.getValue());
                                    meta.setLore(lore);
                                    meta.setDisplayName(Rarity.getRarityPrefix(Rarity.PREMIUM) + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                                }
                                case "supreme" -> {
                                    lore.set(i, Rarity.SUPREME.getValue());
                                    meta.setLore(lore);
                                    meta.setDisplayName(Rarity.getRarityPrefix(Rarity.SUPREME) + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                                }
                                case "legendary" -> {
                                    lore.set(i, Rarity.LEGENDARY.getValue());
                                    meta.setLore(lore);
                                    meta.setDisplayName(Rarity.getRarityPrefix(Rarity.LEGENDARY) + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                                }
                            }

                        }

                    }

                } else {

                    p.sendMessage("§cYou cannot do this for this item because a rarity has not been assigned yet!");

                }

            }

        } else {

            p.sendMessage("§cPlease select an item to change the rarity!");

        }

    }

    // Drops the first two characters (the leading colour code) of the name
    public String makeNameWhite(String displayName) {

        // Characters are copied from index 2 onward, so "§eBlade" gives "Blade", a name of two or
        // fewer characters gives an empty string, and a null name throws NullPointerException at
        // toCharArray. The first two characters are removed whatever they are, so a name with no
        // leading colour code loses its first two letters.
        char[] currentName = displayName.toCharArray();

        StringBuilder buildNewName = new StringBuilder();

        for(int i = 0; i < currentName.length; i++) {

            if(i >= 2) {

                buildNewName.append(currentName[i]);

            }

        }

        return buildNewName.toString();

    }

}
