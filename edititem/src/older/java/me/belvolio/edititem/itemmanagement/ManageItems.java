/*
 * Runs the /edit command and its tab completion for players. With no arguments it gives a single
 * player a timed editing session: their name is stored in Config under "commands.usage.edit", and
 * a minute/second countdown kept on Main's instance is stepped down by a repeating scheduler task
 * until cancelItemEditing is called. The other subcommands are "stop", which ends a session,
 * "changerarity", which rewrites the last lore line and the name colour of the held item, and
 * "perm", which lists or assigns numeric permission codes. The numbers passed to
 * Permission.hasAtLeast match the codes "perm set" assigns, from 0 for full access to 12 for
 * banned. Tab completion is separate from all of this and returns null when nothing matches.
 */
package me.belvolio.edititem.itemmanagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.permissions.Permission;
import me.belvolio.edititem.utils.Config;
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
 * Command class for the various commands of the plugin
 */

public class ManageItems implements CommandExecutor, TabCompleter {

    /**
     * Working copy of the held item for changeRarity. It is reassigned at the start of every call,
     * so nothing carries over from one command to the next.
     */
    private ItemStack item;
    /**
     * Meta of the item held in the field above, also read fresh on each changeRarity call;
     * changeRarity edits it and then writes it back onto the item.
     */
    private ItemMeta meta;

    /**
     * Id returned by Bukkit's scheduler for the countdown task of the latest session. Cancelling a
     * task by id needs this value, and each new session overwrites it.
     */
    public int taskID;

    /**
     * Picks a branch by argument count: 0 starts or reopens a session, 1 is help or stop, 2 is
     * changerarity or perm list, and 4 is perm set. Three arguments, or more than four, match no
     * branch and get no reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only players go through the branches below. The session, the edit menu and the held item
        // all depend on a Player.
        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (args.length == 0) {
                // 11 is the code "perm set" gives for edit_create_common, the last code before
                // banned (12). A player who fails this check is told they are banned.
                if (Permission.hasAtLeast(player, 11)) {
                    // Read before the contains check because only the else branch uses it: it is
                    // the name of the player who holds the current session.
                    String name = (String) Config.get("commands.usage.edit");

                    // A missing key means no session is running, so the first player to arrive
                    // claims it. The menu opens before the name is saved, and the name is read
                    // back from Config afterwards.
                    if (!Config.contains("commands.usage.edit")) {
                        Main.getInstance().getEdit().openEditMenu(player);

                        // An IOException here is only printed. The timer below still starts
                        // whether or not the name was saved.
                        try {
                            Config.set("commands.usage.edit", player.getName());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Kept in a local variable so the anonymous Runnable below can capture it
                        // for its one-minute warning. The Runnable uses this copy and does not
                        // read Config again on each tick.
                        String playerName = (String) Config.get("commands.usage.edit");

                        // The time in this message must match the values set just below. Changing
                        // the session length means changing both.
                        player.sendMessage("§aYou are now allowed to use this command for 7 minutes and 30 seconds! Make sure to finish your item in time! Type §e/edit stop §ato allow others to use this command!");
                        // With 7:30 set here and one second taken off per run, the task reaches
                        // 0:00 after 7*60+30 = 450 runs.
                        Main.getInstance().setMinute(7);
                        Main.getInstance().setSecond(30);

                        // Waits 20 ticks, then runs every 20 ticks, which is about once a second
                        // at the server's normal 20 ticks per second. A sync task runs on the main
                        // server thread, so it reads and writes Main's counters on the same thread
                        // that handles commands.
                        taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(Main.class), new Runnable() {

                            @Override
                            public void run() {
                                // The second is counted down before it is checked. From 7:01, one
                                // run gives 7:00, and the next run's -1 is turned into 6:59 by the
                                // rollover below, so each minute lasts 60 runs.
                                Main.getInstance().setSecond(Main.getInstance().getSecond() - 1);

                                // Rollover rule: second -1 with minutes left becomes minute minus
                                // one and second 59.
                                if (Main.getInstance().getSecond() < 0 && Main.getInstance().getMinute() != 0) {
                                    Main.getInstance().setMinute(Main.getInstance().getMinute() - 1);
                                    Main.getInstance().setSecond(59);

                                    // This test is inside the rollover branch, so the warning
                                    // fires only once, when 1:00 rolls to 0:59. Players therefore
                                    // see "one minute left" with 59 seconds to go.
                                    if (Main.getInstance().getMinute() == 0) {
                                        Bukkit.broadcastMessage("§aTo " + playerName + ": §cPlease note that you only have one minute left to edit your item! If you don't press the §aFinish item... §cbutton in §e/edit §call information will be §llost§r§c!");
                                    }
                                }
                                // 0:00 is the last run, and cancelItemEditing ends the session.
                                if (Main.getInstance().getSecond() == 0 && Main.getInstance().getMinute() == 0) {
                                    Main.getInstance().cancelItemEditing();
                                    Bukkit.broadcastMessage("§aThe §e/edit - Command §a is now available!");
                                }
                            }
                        }, 20L, 20L);
                    } else {
                        // The session holder can run /edit again to reopen the menu. The timer is
                        // not restarted or extended.
                        if (player.getName().equals(name)) {
                            Main.getInstance().getEdit().openEditMenu(player);
                        } else {
                            // Shows the time left as read from Main's counters at the moment the
                            // command runs, for example "7 minutes and 12 seconds".
                            player.sendMessage("§a" + name + " §cis currently editing their items! Wait §e" + Main.getInstance().getMinute() + " §cminutes and §e" + Main.getInstance().getSecond() + " §cseconds §cto use it!");
                        }
                    }
                } else {
                    // Reached when the player fails the level-11 check above.
                    player.sendMessage("§cYou are currently banned from using this!!");
                }
            } else if (args.length == 1) {

                // Matching is case-sensitive ("Help" does nothing), and there is no default case,
                // so any other single word gets no reply.
                switch (args[0]) {
                    case "help":
                        player.sendMessage("§9§l----------------- §6§lEdit - Help§9§l -----------------");
                        player.sendMessage("§6/edit§7: Allows you to edit your items and add abilities to them!");
                        player.sendMessage("       §7Only one player can use this at a time!");
                        player.sendMessage("§6/edit stop§7: If you choose not to edit your items you can use");
                        player.sendMessage("             §7this command to end your timer!");
                        player.sendMessage("§6/edit changerarity §7<§6rarity§7>: Allows you to change the rarity of");
                        player.sendMessage("                     §7an item. This is usable even if you not edit");
                        player.sendMessage("                     §7your items at the time!");
                        player.sendMessage("§6/edit perm set §7<§6player§7> §7<§6permission§7>: Allows you to assign");
                        player.sendMessage("                     §7a permission to the specified player! For");
                        player.sendMessage("                     §7further information type §6/edit perm list§7!");
                        player.sendMessage("§9§l---------------------------------------------");
                        break;
                    case "stop":
                        // Null when no session is running. In that case the equals test below is
                        // false and control goes to the else branch.
                        String name = (String) Config.get("commands.usage.edit");

                        // The session holder can always end their own session, without any
                        // permission check.
                        if (player.getName().equals(name)) {
                            Main.getInstance().cancelItemEditing();
                            player.sendMessage("§cYou cancelled your timer to use the §a/edit - command§c!");
                            Bukkit.broadcastMessage("§aThe §e/edit - Command §a is now available!");
                        } else {
                            // Code 0 (full access) is needed to end someone else's session. This
                            // branch also runs when name is null, so cancelItemEditing is called
                            // and the broadcast is sent even if no session was active.
                            if (Permission.hasAtLeast(player, 0)) {
                                Main.getInstance().cancelItemEditing();
                                player.sendMessage("§cYou cancelled the timer of §e" + name + " §cto use the §a/edit - command§c!");
                                // Both checks are needed before messaging: name is null when there
                                // was no session, and getPlayer returns null when the holder is
                                // offline.
                                if (name != null) {
                                    if (Bukkit.getPlayer(name) != null) {
                                        Bukkit.getPlayer(name).sendMessage("§cYour editing timer has been cancelled by §e" + player.getName() + "§c!");
                                    }
                                }
                                Bukkit.broadcastMessage("§aThe §e/edit - Command §a is now available!");
                            } else {
                                player.sendMessage("§cYou cannot use this command right now!");
                            }
                        }
                        break;
                }
            } else if (args.length == 2) {
                // Needs code 1 (edit_change_rarity). The rarity word is passed on exactly as
                // typed, so only the lower-case names in changeRarity's switch have any effect.
                if (args[0].equals("changerarity")) {
                    if (Permission.hasAtLeast(player, 1)) {
                        changeRarity(player, args[1]);
                    } else {
                        player.sendMessage("§cYou do not have permission to use this command!");
                    }
                } else if (args[0].equals("perm")) {
                    // "perm list" has no permission check. Any other second word after "perm" gets
                    // no reply.
                    if (args[1].equals("list")) {
                        player.sendMessage("§9§l----------------- §6§lEdit - Help§9§l -----------------");
                        player.sendMessage("§6EDIT_FULL_ACCESS§7: Full control! Allows you to use every");
                        player.sendMessage("             §7function of the EditItem+ plugin!");
                        player.sendMessage("§6EDIT_CHANGE_RARITY§7: Allows you to use every function of the");
                        player.sendMessage("             §7EditItem+ plugin except assigning a permission to");
                        player.sendMessage("             §7a player!");
                        player.sendMessage("§6EDIT_ADD_ABILITY§7: Allows you to add an item ability to an item");
                        player.sendMessage("             §7and grants you access to every permission under");
                        player.sendMessage("             §7this!");
                        player.sendMessage("§6EDIT_ADD_DESCRIPTION§7: Allows you to set an item description");
                        player.sendMessage("             §7and grants you access to every permission under");
                        player.sendMessage("             §7this!");
                        player.sendMessage("§6EDIT_USE_LEGENDARY§7: Allows you to use legendary items if an");
                        player.sendMessage("             §7item ability is assigned and grants you access to");
                        player.sendMessage("             §7every permission under this!");
                        player.sendMessage("§6EDIT_USE_SUPREME§7: Allows you to use supreme items if an item");
                        player.sendMessage("             §7ability is assigned and grants you access to every");
                        player.sendMessage("             §7permission under this!");
                        player.sendMessage("§6EDIT_USE_PREMIUM§7: Allows you to use premium items if an item");
                        player.sendMessage("             §7ability is assigned and grants you access to every");
                        player.sendMessage("             §7permission under this!");
                        player.sendMessage("§6EDIT_USE_COMMON§7: Allows you to use common items if an item");
                        player.sendMessage("             §7ability is assigned and grants you access to every");
                        player.sendMessage("             §7permission under this!");
                        player.sendMessage("§6EDIT_CREATE_LEGENDARY§7: Allows you to create legendary items");
                        player.sendMessage("             §7and grants you access to every permission under");
                        player.sendMessage("             §7this!");
                        player.sendMessage("§6EDIT_CREATE_SUPREME§7: Allows you to create supreme items and");
                        player.sendMessage("             §7grants you access to every permission under this!");
                        player.sendMessage("§6EDIT_CREATE_PREMIUM§7: Allows you to create premium items and");
                        player.sendMessage("             §7grants you access to every permission under this!");
                        player.sendMessage("§6EDIT_CREATE_COMMON§7: Allows you to create common items!");
                        player.sendMessage("§6EDIT_BANNED§7: Bans you from using anything §6/edit §7related!");
                        player.sendMessage("§9§l---------------------------------------------");
                    }
                }
            } else if (args.length == 4) {
                // The code-0 check comes before the arguments are read, so any four-word command
                // from a player without full access gets the refusal below, whatever it says.
                if (Permission.hasAtLeast(player, 0)) {
                    if (args[0].equals("perm")) {
                        if (args[1].equals("set")) {
                            // getPlayer only finds online players. Anyone offline is reported as
                            // not found.
                            Player target = Bukkit.getPlayer(args[2]);
                            if (target != null) {
                                // Case-sensitive, lower-case names only. Each case stores a code
                                // from 0 (full access) to 12 (banned), then calls updateTabList
                                // and setDisplayName so the tab list and the target's name reflect
                                // the new code, and then messages both players. An unknown name
                                // falls through silently.
                                switch (args[3]) {
                                    case "edit_full_access":
                                        Permission.setPermission(target, 0);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted §lFULL ACCESS§r§a! You may now use all §e/edit §aadvantages!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §a§lFULL ACCESS§r§a! They now may use all §e/edit §aadvantages!");
                                        break;
                                    case "edit_change_rarity":
                                        Permission.setPermission(target, 1);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to change the rarity of an item!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to change the rarity of an  item!");
                                        break;
                                    case "edit_add_ability":
                                        Permission.setPermission(target, 2);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to add an item ability to an item!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to add an item ability to an  item!");
                                        break;
                                    case "edit_add_description":
                                        Permission.setPermission(target, 3);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to add an item description to an item!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to add an item description to an  item!");
                                        break;
                                    case "edit_use_legendary":
                                        Permission.setPermission(target, 4);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to use legendary items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to use legendary items!");
                                        break;
                                    case "edit_use_supreme":
                                        Permission.setPermission(target, 5);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to use supreme items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to use supreme items!");
                                        break;
                                    case "edit_use_premium":
                                        Permission.setPermission(target, 6);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to use premium items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to use premium items!");
                                        break;
                                    case "edit_use_common":
                                        Permission.setPermission(target, 7);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to use common items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to use common items!");
                                        break;
                                    case "edit_create_legendary":
                                        Permission.setPermission(target, 8);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to create legendary items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to create legendary items!");
                                        break;
                                    case "edit_create_supreme":
                                        Permission.setPermission(target, 9);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to create supreme items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to create supreme items!");
                                        break;
                                    case "edit_create_premium":
                                        Permission.setPermission(target, 10);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to create premium items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to create items!");
                                        break;
                                    case "edit_create_common":
                                        Permission.setPermission(target, 11);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§aYou were granted the permission to create common items!");
                                        player.sendMessage("§aYou granted §e" + target.getName() + " §athe permission to create common items!");
                                        break;
                                    case "edit_banned":
                                        Permission.setPermission(target, 12);
                                        Main.getInstance().updateTabList();
                                        Utils.setDisplayName(target);
                                        target.sendMessage("§cYou are now §lbanned§r §cfrom using the §e/edit§r §cadvantages!");
                                        player.sendMessage("§cYou banned §e" + target.getName() + " §cfrom using the §e/edit §cadvantages!");
                                        break;
                                }
                            } else {
                                player.sendMessage("§cThis player §8(§a" + args[2] + "§8) §ccould not be found!");
                            }
                        }
                    }
                } else {
                    player.sendMessage("§cYou do not have permission to use this command!");
                }
            }
        }
        // Non-player senders fall through every branch and get no reply. True keeps Bukkit from
        // adding the usage text after a branch's own reply.
        return true;
    }

    /**
     * Suggests completions for the argument being typed, based on its position. It returns null
     * when no branch matches, and Bukkit then uses its default suggestion list.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        if (args.length == 1) {
            // equalsIgnoreCase("") only matches an empty string, so this branch offers all four
            // subcommands before anything is typed.
            if (args[0].equalsIgnoreCase("")) {
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("help");
                tabComplete.add("changerarity");
                tabComplete.add("perm");
                tabComplete.add("stop");
                return tabComplete;
            } else if (args[0].startsWith("h")) {
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("help");
                return tabComplete;
            } else if (args[0].startsWith("s")) {
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("stop");
                return tabComplete;
            } else if (args[0].startsWith("c")) {
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("changerarity");
                return tabComplete;
            } else if (args[0].startsWith("p")) {
                List<String> tabComplete = new ArrayList<>();
                tabComplete.add("perm");
                return tabComplete;
            }
        } else if (args.length == 2) {
            // The second word is completed only after an exact (case-insensitive) "changerarity"
            // or "perm". The rarity list uses the lower-case spellings that changeRarity accepts.
            if (args[0].equalsIgnoreCase("changerarity")) {
                if (args[1].equalsIgnoreCase("")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("common");
                    tabComplete.add("premium");
                    tabComplete.add("supreme");
                    tabComplete.add("legendary");
                    return tabComplete;
                } else if (args[1].startsWith("c")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("common");
                    return tabComplete;
                } else if (args[1].startsWith("p")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("premium");
                    return tabComplete;
                } else if (args[1].startsWith("s")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("supreme");
                    return tabComplete;
                } else if (args[1].startsWith("l")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("legendary");
                    return tabComplete;
                }
            } else if (args[0].equalsIgnoreCase("perm")) {
                if (args[1].equalsIgnoreCase("")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("set");
                    tabComplete.add("list");
                    return tabComplete;
                } else if (args[1].startsWith("s")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("set");
                    return tabComplete;
                } else if (args[1].startsWith("l")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("list");
                    return tabComplete;
                }
            }
        } else if (args.length == 3) {
            // Lists every online player's name, with no filtering by what has been typed so far.
            if (args[0].equalsIgnoreCase("perm") && args[1].equalsIgnoreCase("set")) {
                List<String> tabComplete = new ArrayList<>();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    tabComplete.add(player.getName());
                }
                return tabComplete;
            }
        } else if (args.length == 4) {
            if (args[0].equalsIgnoreCase("perm") && args[1].equalsIgnoreCase("set")) {
                // Nothing typed yet: all 13 permission names, in the same spelling that the perm
                // set switch in onCommand matches.
                if (args[3].equalsIgnoreCase("")) {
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
                } else if (args[3].equalsIgnoreCase("e") || args[3].equalsIgnoreCase("ed") || args[3].equalsIgnoreCase("edi") || args[3].equalsIgnoreCase("edit") || args[3].equalsIgnoreCase("edit_")) {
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
                } else if (args[3].startsWith("edit_b")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_banned");
                    return tabComplete;
                } else if (args[3].startsWith("edit_f")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_full_access");
                    return tabComplete;
                } else if (args[3].equalsIgnoreCase("edit_a") || args[3].equalsIgnoreCase("edit_ad") || args[3].equalsIgnoreCase("edit_add") || args[3].equalsIgnoreCase("edit_add_")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_add_ability");
                    tabComplete.add("edit_add_description");
                    return tabComplete;
                } else if (args[3].startsWith("edit_add_a")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_add_ability");
                    return tabComplete;
                } else if (args[3].startsWith("edit_add_d")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_add_description");
                    return tabComplete;
                } else if (args[3].equalsIgnoreCase("edit_c")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_change_rarity");
                    tabComplete.add("edit_create_legendary");
                    tabComplete.add("edit_create_supreme");
                    tabComplete.add("edit_create_premium");
                    tabComplete.add("edit_create_common");
                    return tabComplete;
                } else if (args[3].equalsIgnoreCase("edit_cr") || args[3].equalsIgnoreCase("edit_cre") || args[3].equalsIgnoreCase("edit_crea") || args[3].equalsIgnoreCase("edit_creat") || args[3].equalsIgnoreCase("edit_create") || args[3].equalsIgnoreCase("edit_create_")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_legendary");
                    tabComplete.add("edit_create_supreme");
                    tabComplete.add("edit_create_premium");
                    tabComplete.add("edit_create_common");
                    return tabComplete;
                } else if (args[3].startsWith("edit_ch")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_change_rarity");
                    return tabComplete;
                } else if (args[3].startsWith("edit_create_l")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_legendary");
                    return tabComplete;
                } else if (args[3].startsWith("edit_create_s")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_supreme");
                    return tabComplete;
                } else if (args[3].startsWith("edit_create_p")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_premium");
                    return tabComplete;
                } else if (args[3].startsWith("edit_create_c")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_create_common");
                    return tabComplete;
                } else if (args[3].equalsIgnoreCase("edit_u") || args[3].equalsIgnoreCase("edit_us") || args[3].equalsIgnoreCase("edit_use") || args[3].equalsIgnoreCase("edit_use_")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_legendary");
                    tabComplete.add("edit_use_supreme");
                    tabComplete.add("edit_use_premium");
                    tabComplete.add("edit_use_common");
                    return tabComplete;
                } else if (args[3].startsWith("edit_use_l")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_legendary");
                    return tabComplete;
                } else if (args[3].startsWith("edit_use_s")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_supreme");
                    return tabComplete;
                } else if (args[3].startsWith("edit_use_p")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_premium");
                    return tabComplete;
                } else if (args[3].startsWith("edit_use_c")) {
                    List<String> tabComplete = new ArrayList<>();
                    tabComplete.add("edit_use_common");
                    return tabComplete;
                }
            }
        }
        // Reached for wrong argument counts, unknown earlier words, and typed text that matches no
        // branch above.
        return null;
    }

    /**
     * Adds a rarity to the item the player is holding in his main hand
     *
     * @param player player that has executed the command
     * @param rarity argument the player had send with command
     */

    private void changeRarity(Player player, String rarity) {
        // Both fields are filled before the AIR check below, so they always hold whatever was in
        // the main hand when this call started.
        item = player.getInventory().getItemInMainHand();
        meta = item.getItemMeta();

        if (!player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
            if (meta != null) {
                // A null lore is treated as "no rarity yet". When lore exists, its last line is
                // taken to be the rarity line and is overwritten.
                if (meta.getLore() != null) {
                    List<String> lore = meta.getLore();
                    // Only the last index does anything. For a lore of three lines, only i = 2 is
                    // replaced. An empty lore list skips the loop, so nothing changes and no
                    // message is sent.
                    for (int i = 0; i < lore.size(); i++) {
                        if (i == lore.size() - 1) {
                            // An unknown rarity word matches no case, so the item stays as it was
                            // and the player gets no message.
                            switch (rarity) {
                                case "common":
                                    lore.set(i, "§f§lCOMMON");
                                    meta.setLore(lore);
                                    // makeNameWhite drops the old two-character colour code, and
                                    // the new code is put in its place. For example, "§4Sword"
                                    // becomes "Sword" and then "§fSword".
                                    meta.setDisplayName("§f" + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    // Writes the edited stack back into the held slot, so the
                                    // inventory shows the new lore and name.
                                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
                                    break;
                                case "premium":
                                    lore.set(i, "§b§lPREMIUM");
                                    meta.setLore(lore);
                                    meta.setDisplayName("§b" + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
                                    break;
                                case "supreme":
                                    lore.set(i, "§c§lSUPREME");
                                    meta.setLore(lore);
                                    meta.setDisplayName("§c" + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
                                    break;
                                case "legendary":
                                    lore.set(i, "§4§lLEGENDARY");
                                    meta.setLore(lore);
                                    meta.setDisplayName("§4" + makeNameWhite(meta.getDisplayName()));
                                    item.setItemMeta(meta);
                                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
                                    break;
                            }
                        }
                    }
                } else {
                    player.sendMessage("§cYou cannot do this for this item because a rarity has not been assigned yet!");
                }
            }
        } else {
            player.sendMessage("§cPlease select an item to change the rarity!");
        }
    }

    /**
     * Strips the first two characters (the leading color code) from the item name
     *
     * @param displayName the current displayName of the item
     * @return returns the new displayName of the item
     */

    private String makeNameWhite(String displayName) {
        // Drops the first two characters and keeps the rest. For "§bAxe", indices 0 and 1 ('§' and
        // 'b') are skipped and "Axe" is returned. A name shorter than three characters comes back
        // empty.
        char[] currentName = displayName.toCharArray();
        StringBuilder buildNewName = new StringBuilder();

        for (int i = 0; i < currentName.length; i++) {
            if (i >= 2) {
                buildNewName.append(currentName[i]);
            }
        }
        return buildNewName.toString();
    }
}
