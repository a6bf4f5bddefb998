/*
 * Runs a menu-and-chat workflow that renames the item a player holds, gives it a rarity and an
 * optional gray description, and also formats join, quit and chat messages. Three 27-slot menus
 * are told apart only by their titles. A click in one of them either opens another menu, checks a
 * permission level, or stores a mode (1 for name, 2 for description) in Config under the player's
 * UUID plus ".edit". The next chat message from the player whose name is stored under
 * "commands.usage.edit" is then captured into Main instead of being shown. The item and meta
 * fields are reloaded from the main hand on every click and are read again by finishItem, which
 * writes name, rarity and lore back into the held slot.
 */
package me.belvolio.edititem.itemmanagement.listeners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class EditMenuClick implements Listener
{
    /**
     * Stack read from the main hand; rewritten at the start of every click and again by both lore
     * writers, so it carries state from one click into the finish step that follows.
     */
    private ItemStack item;
    /**
     * Meta of that stack; Bukkit returns null for an empty hand, and the description button and
     * finishItem both use null to refuse.
     */
    private ItemMeta meta;
    /**
     * Menu buttons are recognised by equals against the results of these same getters, so a button
     * must come out equal when the menu is built and when it is clicked.
     */
    private final InventoryItems items = new InventoryItems();

    /**
     * Assigns a permission level on join, then refreshes tab list, teams and display name before
     * building the join message from that name.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        Player p = e.getPlayer();
        // A player with no stored level gets 0 if op and 11 otherwise.
        if(!Permission.hasPermission(p))
        {
            if(p.isOp())
            {
                Permission.setPermission(p, 0);
            }
            else
            {
                Permission.setPermission(p, 11);
            }
        }
        else if(p.isOp())
        {
            // An op who already has a stored level is reset to 0 only when that level passes the
            // check for 12; other ops keep their level.
            if(Permission.hasAtLeast(p, 12))
            {
                Permission.setPermission(p, 0);
            }
        }
        Main.getInstance().getManager().setTabList(p);
        // The joiner's tab list is set first, then teams are set for all players, so existing
        // players also see the newcomer.
        Main.getInstance().getManager().setAllPlayerTeams();
        Utils.setDisplayName(p);
        // The display name set on the line before is the one shown here.
        e.setJoinMessage(Utils.getDisplayName(p) + " §ahas joined the server!");
    }

    /**
     * Ends a running edit session when its owner leaves, so /edit does not stay held by an absent
     * player.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent e)
    {
        // Holds the name of the player currently using /edit; the match below is by name, not
        // UUID.
        String name = (String) Config.get("commands.usage.edit");
        Player p = e.getPlayer();
        if(p.getName().equals(name))
        {
            // Only the session owner's quit clears the session; any other player's quit only
            // changes the quit message.
            Main.getInstance().cancelItemEditing();
            Bukkit.broadcastMessage("§aThe §e/edit - Command §ais now available!");
        }
        e.setQuitMessage(Utils.getDisplayName(p) + " §chas left the server!");
    }

    /**
     * Takes one chat message as item input when the sender has a pending mode, otherwise formats
     * the message with the sender's display name and a level-based color.
     */
    @SuppressWarnings("ConstantConditions")
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        String name = (String) Config.get("commands.usage.edit");
        Player p = e.getPlayer();

        // A pending mode key means the next message is input, and such a message never gets the
        // format from the else branch.
        if(Config.contains(p.getUniqueId() + ".edit"))
        {
            if(Config.contains("commands.usage.edit"))
            {
                // The stored mode is unboxed as an int; buttons only ever write 1 or 2 here.
                int manageItem = (int) Config.get(p.getUniqueId() + ".edit");

                // Input is taken only from the player named as session owner; for anyone else
                // holding a mode key the message passes through unformatted and the mode stays.
                if (p.getName().equals(name))
                {
                    // Mode 1 is the name and 2 the description; any other value leaves the message
                    // as it is.
                    switch (manageItem)
                    {
                        case 1:
                            // Cancelling keeps the typed name out of public chat.
                            e.setCancelled(true);
                            Main.getInstance().setItemName(e.getMessage());
                            p.sendMessage("§cType §e/edit §cto continue editing!");
                            try
                            {
                                // Clearing the mode means only this one message counts as input;
                                // later messages are chat again.
                                Config.set(p.getUniqueId() + ".edit", null);
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                            break;
                        case 2:
                            e.setCancelled(true);
                            // The description is stored raw, with any "_/_" markers kept;
                            // splitting into lines happens only when the item is finished.
                            Main.getInstance().setItemDescription(e.getMessage());
                            p.sendMessage("§cType §e/edit §cto continue editing!");
                            try
                            {
                                Config.set(p.getUniqueId() + ".edit", null);
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                            break;
                    }
                }
            }
        }
        else
        {
            // The display name is joined in as literal text, so the format keeps only %2$s, the
            // message argument of the Bukkit chat format.
            String playerName = Utils.getDisplayName(p);
            // Players passing the level 11 check get white message text; all others get gray.
            if(Permission.hasAtLeast(p, 11))
            {
                e.setFormat(playerName + "§f: %2$s");
            }
            else
            {
                e.setFormat(playerName + "§7: %2$s");
            }
        }
    }

    /**
     * Routes clicks in the three menus by window title and button equality; each menu branch
     * cancels the click so buttons cannot be taken out.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        // Every click anywhere rereads the held item, so the fields reflect the hand at the most
        // recent click, not at the time the menu opened.
        Player p = (Player) e.getWhoClicked();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        // Clicks on empty slots, where the current item is null, are ignored.
        if(e.getCurrentItem() != null)
        {
            // The cases must match the titles used in the three open methods exactly; inventories
            // with other titles are left untouched.
            switch(e.getView().getTitle())
            {
                case "Edit your item...":
                    e.setCancelled(true);
                    if(e.getCurrentItem().equals(items.getSetItemName()))
                    {
                        // The inventory is closed so the player can type into chat.
                        p.closeInventory();
                        p.sendMessage("§aType the item name in the chat and press Enter!");
                        try
                        {
                            Config.set(p.getUniqueId() + ".edit", null);
                            // Mode 1 makes onChat take the next message as the item name.
                            Config.set(p.getUniqueId() + ".edit", 1);
                        }
                        catch (IOException ioException)
                        {
                            ioException.printStackTrace();
                        }
                    }
                    else if(e.getCurrentItem().equals(items.getSetItemRarity()))
                    {
                        openRarityChoose(p);
                    }
                    else if(e.getCurrentItem().equals(items.getSetItemDescription()))
                    {
                        // Setting a description needs the level 3 check, which naming and rarity
                        // do not.
                        if(Permission.hasAtLeast(p, 3))
                        {
                            p.closeInventory();
                            // A description needs a held item with meta at click time; without one
                            // the mode is not stored and the player is sent to the /edit menu.
                            if (meta != null)
                            {
                                p.sendMessage("§aType the description you want in the chat and press Enter! To create a line break type: §e_/_");
                                try
                                {
                                    Config.set(p.getUniqueId() + ".edit", null);
                                    // Mode 2 makes onChat take the next message as the
                                    // description.
                                    Config.set(p.getUniqueId() + ".edit", 2);
                                }
                                catch (IOException ioException)
                                {
                                    ioException.printStackTrace();
                                }
                            }
                            else
                            {
                                p.sendMessage("§cYour item hasn't been converted yet! Please do so in the §e/edit §c- Menu§c!");
                            }
                        }
                        else
                        {
                            p.sendMessage("§cYou do not have permission to set an item description!");
                        }
                    }
                    else if(e.getCurrentItem().equals(items.getFinishItem()))
                    {
                        // In this menu the finish button only opens the confirmation menu; the
                        // same button inside that menu performs the finish.
                        openFinishItem(p);
                    }
                    break;
                case "Choose a rarity...":
                    e.setCancelled(true);
                    // Common needs no permission; each other rarity has its own level check.
                    if(e.getCurrentItem().equals(items.getChooseCommon()))
                    {
                        // The rarity is only changed and announced when it differs, so clicking
                        // the current rarity again sends nothing.
                        if(!Main.getInstance().getItemRarity().equals("common"))
                        {
                            Main.getInstance().setItemRarity("common");
                            p.sendMessage("§aYou set the item's rarity to §f§l" + Main.getInstance().getItemRarity().toUpperCase());
                        }
                    }
                    else if(e.getCurrentItem().equals(items.getChoosePremium()))
                    {
                        // Premium uses level 10, supreme 9 and legendary 8 in hasAtLeast.
                        if(Permission.hasAtLeast(p, 10))
                        {
                            if(!Main.getInstance().getItemRarity().equals("premium"))
                            {
                                Main.getInstance().setItemRarity("premium");
                                p.sendMessage("§aYou set the item's rarity to §b§l" + Main.getInstance().getItemRarity().toUpperCase());
                            }
                        }
                        else
                        {
                            p.sendMessage("§cYou do not have permission to create §b§lPREMIUM §r§citems!");
                        }
                    }
                    else if(e.getCurrentItem().equals(items.getChooseSupreme()))
                    {
                        if(Permission.hasAtLeast(p, 9))
                        {
                            if(!Main.getInstance().getItemRarity().equals("supreme"))
                            {
                                Main.getInstance().setItemRarity("supreme");
                                p.sendMessage("§aYou set the item's rarity to §c§l" + Main.getInstance().getItemRarity().toUpperCase());
                            }
                        }
                        else
                        {
                            p.sendMessage("§cYou do not have permission to create §c§lSUPREME §r§citems!");
                        }
                    }
                    else if(e.getCurrentItem().equals(items.getChooseLegendary()))
                    {
                        if(Permission.hasAtLeast(p, 8))
                        {
                            if(!Main.getInstance().getItemRarity().equals("legendary"))
                            {
                                Main.getInstance().setItemRarity("legendary");
                                p.sendMessage("§aYou set the item's rarity to §4§l" + Main.getInstance().getItemRarity().toUpperCase());
                            }
                        }
                        else
                        {
                            p.sendMessage("§cYou do not have permission to create §4§lLEGENDARY §r§citems!");
                        }
                    }
                    else if(e.getCurrentItem().equals(items.getReturn("Edit your item...")))
                    {
                        openEditMenu(p);
                    }
                    break;
                case "Finish your item...":
                    e.setCancelled(true);
                    if(e.getCurrentItem().equals(items.getFinishItem()))
                    {
                        // finishItem runs before closing; the menu closes even when finishItem
                        // refused and only sent a message.
                        finishItem(p);
                        p.closeInventory();
                    }
                    else if(e.getCurrentItem().equals(items.getAddAbility()))
                    {
                        // Abilities are not applied; the button only answers with a message.
                        p.sendMessage("§cThis feature will be available in v1.1!");
                    }
                    else if(e.getCurrentItem().equals(items.getReturn("Edit your item...")))
                    {
                        openEditMenu(p);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the main edit menu; its title is the key onClick uses to route its clicks.
     */
    public void openEditMenu(Player p)
    {
        Inventory inv = Bukkit.createInventory(null, 27, "Edit your item...");

        // Each pass lays glass on slot i and then places the four buttons again, so a button slot
        // covered by glass in its own pass is restored at once; after 27 passes only slots 10, 13,
        // 16 and 26 hold buttons.
        for(int i = 0; i < 27; i++)
        {
            inv.setItem(i, items.getFillingGlass());
            inv.setItem(10, items.getSetItemName());
            inv.setItem(13, items.getSetItemRarity());
            inv.setItem(16, items.getSetItemDescription());
            inv.setItem(26, items.getFinishItem());
        }

        p.openInventory(inv);
    }

    /**
     * Opens the rarity menu, whose buttons onClick checks against the player's level.
     */
    private void openRarityChoose(Player p)
    {
        Inventory rarity = Bukkit.createInventory(null, 27, "Choose a rarity...");

        // Same fill pattern as the edit menu: rarities end up in slots 10, 12, 14 and 16, and the
        // return button in slot 22.
        for(int i = 0; i < 27; i++)
        {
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
     * Opens the confirmation menu reached from the edit menu's finish button.
     */
    private void openFinishItem(Player p)
    {
        Inventory finish = Bukkit.createInventory(null, 27, "Finish your item...");

        // Leaves the ability button in slot 11, the finish button in slot 15 and the return button
        // in slot 22 over glass.
        for(int i = 0; i < 27; i++)
        {
            finish.setItem(i, items.getFillingGlass());
            finish.setItem(11, items.getAddAbility());
            finish.setItem(15, items.getFinishItem());
            finish.setItem(22, items.getReturn("Edit your item..."));
        }

        p.openInventory(finish);
    }

    /**
     * Writes the entered data to the held item once name and rarity are set, choosing the plain
     * writer or the description writer.
     */
    private void finishItem(Player p)
    {
        // Name and rarity must both be non-empty on either path; only the description decides
        // which writer runs. On success the editing is ended and /edit is announced as available.
        // The getters must not return null for these equals calls. A held item without meta, such
        // as an empty hand, cannot be written, so the editing goes on with what was entered.
        if(meta == null)
        {
            p.sendMessage("§cYou need to hold an item to finish it!");
        }
        else if(Main.getInstance().getItemDescription().equals(""))
        {
            if(!Main.getInstance().getItemRarity().equals("") && !Main.getInstance().getItemName().equals(""))
            {
                finishItemWithoutDescription(p);
                Main.getInstance().cancelItemEditing();
                Bukkit.broadcastMessage("§aThe §e/edit - Command §a is now available!");
            }
            else
            {
                p.sendMessage("§cYou need to assign a rarity and a item name to finish your item!.");
            }
        }
        else
        {
            if(!Main.getInstance().getItemRarity().equals("") && !Main.getInstance().getItemName().equals(""))
            {
                // The stored description still holds its raw "_/_" markers; addDescription turns
                // them into separate lore lines.
                addDescription(p, Main.getInstance().getItemDescription());
                Main.getInstance().cancelItemEditing();
                Bukkit.broadcastMessage("§aThe §e/edit - Command §a is now available!");
            }
            else
            {
                p.sendMessage("§cYou need to assign a rarity and a item name to finish your item!.");
            }
        }
    }

    /**
     * Builds the lore from the description, with the layout chosen by how many lore lines the held
     * item already has.
     */
    @SuppressWarnings("ConstantConditions")
    private void addDescription(Player p, String description)
    {
        // The fields are reread here, so the writer works on the hand as it is now.
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        if(meta != null)
        {
            // Three cases follow: no lore, one lore line, or two or more lines. Only the no-lore
            // case also sets the display name.
            if (meta.getLore() != null)
            {
                List<String> lore = new ArrayList<>();
                char[] descriptionSplit = description.toCharArray();
                StringBuilder buildDescription = new StringBuilder();
                // A single existing line is taken as the rarity line and moved below the new
                // description; the display name is left as it is.
                if (meta.getLore().size() == 1)
                {
                    String rarity = meta.getLore().get(0);
                    // Without a marker, the copy loop rebuilds the whole description unchanged as
                    // one gray line.
                    if (!description.contains("_/_"))
                    {
                        for (int i = 0; i <= descriptionSplit.length - 1; i++)
                        {
                            buildDescription.append(descriptionSplit[i]);
                        }
                        String desc = buildDescription.toString();
                        buildDescription.setLength(0);
                        lore.add("§7" + desc);
                    }
                    else
                    {
                        List<Character> storedLetters = new ArrayList<>();
                        StringBuilder lineOne = new StringBuilder();

                        for (int i = 0; i <= descriptionSplit.length - 1; i++)
                        {
                            storedLetters.add(descriptionSplit[i]);
                        }

                        // "_/_" starts a new lore line
                        for (int i = 0; i <= storedLetters.size() - 1; i++)
                        {
                            // Each "_/_" ends the current line. Trace for "a_/_b": i=1 matches, so
                            // "§7a" is added and i jumps to 3; the loop moves on to i=4, appends
                            // b, and the last-index check adds "§7b".
                            if(i + 2 < storedLetters.size() && storedLetters.get(i).equals('_') && storedLetters.get(i + 1).equals('/') && storedLetters.get(i + 2).equals('_'))
                            {
                                lore.add("§7" + lineOne.toString());
                                i = i + 2;
                                lineOne.setLength(0);
                            }
                            else
                            {
                                lineOne.append(storedLetters.get(i));
                            }
                            // The last line is flushed at the final index. With "a_/_" the jump
                            // lands on that index with an empty buffer, so a trailing marker gives
                            // an empty gray line.
                            if(i == storedLetters.size() - 1)
                            {
                                lore.add("§7" + lineOne.toString());
                            }
                        }
                    }

                    // Resulting layout: description lines, a blank separator, then the saved
                    // rarity line.
                    lore.add(" ");
                    lore.add(rarity);
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    // The changed stack is written back into the held slot.
                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                }
                else if (meta.getLore().size() >= 2)
                {
                    List<String> currentLore = meta.getLore();
                    // The last two existing lines are taken as the rarity line and the separator
                    // above it.
                    String rarity = meta.getLore().get(meta.getLore().size() - 1);
                    String empty = meta.getLore().get(meta.getLore().size() - 2);
                    // remove(Object) drops the first line equal to the rarity text, which is the
                    // last line unless an earlier line has the same text.
                    currentLore.remove(meta.getLore().get(meta.getLore().size() - 1));

                    if (!description.contains("_/_"))
                    {
                        for (int i = 0; i <= descriptionSplit.length - 1; i++)
                        {
                            buildDescription.append(descriptionSplit[i]);
                        }
                        String desc = buildDescription.toString();
                        buildDescription.setLength(0);
                        // The remaining lines are copied first, each with a §7 prefix added in
                        // front of whatever codes it already has.
                        for (String s : currentLore)
                        {
                            lore.add("§7" + s);
                        }
                        lore.add("§7" + desc);
                    }
                    else
                    {
                        List<Character> storedLetters = new ArrayList<>();
                        StringBuilder lineOne = new StringBuilder();

                        for (int i = 0; i <= descriptionSplit.length - 1; i++)
                        {
                            storedLetters.add(descriptionSplit[i]);
                        }

                        for (String s : currentLore)
                        {
                            lore.add("§7" + s);
                        }

                        // Same marker splitting as in the single-line case.
                        for (int i = 0; i <= storedLetters.size() - 1; i++)
                        {
                            if(i + 2 < storedLetters.size() && storedLetters.get(i).equals('_') && storedLetters.get(i + 1).equals('/') && storedLetters.get(i + 2).equals('_'))
                            {
                                lore.add("§7" + lineOne.toString());
                                i = i + 2;
                                lineOne.setLength(0);
                            }
                            else
                            {
                                lineOne.append(storedLetters.get(i));
                            }
                            if(i == storedLetters.size() - 1)
                            {
                                lore.add("§7" + lineOne.toString());
                            }
                        }
                    }
                    // The saved separator and rarity lines close the lore, so the rarity stays at
                    // the bottom.
                    lore.add(empty);
                    lore.add(rarity);
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
                }
            }
            else
            {
                // An item with no lore has not been finished before, so this case also applies the
                // name and the rarity.
                List<String> lore = new ArrayList<>();
                StringBuilder buildDescription = new StringBuilder();

                char[] descriptionSplit = description.toCharArray();

                if (!description.contains("_/_"))
                {
                    for (int i = 0; i <= descriptionSplit.length - 1; i++)
                    {
                        buildDescription.append(descriptionSplit[i]);
                    }
                    String desc = buildDescription.toString();
                    buildDescription.setLength(0);
                    lore.add("§7" + desc);
                }
                else
                {
                    List<Character> storedLetters = new ArrayList<>();
                    StringBuilder lineOne = new StringBuilder();

                    for (int i = 0; i <= descriptionSplit.length - 1; i++)
                    {
                        storedLetters.add(descriptionSplit[i]);
                    }
                    // Nested checks with the same result as the compact test above: a "_" not
                    // followed by "/_", or too close to the end, stays in the text.
                    for (int i = 0; i <= storedLetters.size() - 1; i++)
                    {
                        if (storedLetters.get(i).equals('_'))
                        {
                            if (i + 2 < storedLetters.size())
                            {
                                if(storedLetters.get(i).equals('_') && storedLetters.get(i + 1).equals('/') && storedLetters.get(i + 2).equals('_'))
                                {
                                    lore.add("§7" + lineOne.toString());
                                    i = i + 2;
                                    lineOne.setLength(0);
                                }
                                else
                                {
                                    lineOne.append(storedLetters.get(i));
                                }
                            }
                            else
                            {
                                lineOne.append(storedLetters.get(i));
                            }
                        }
                        else
                        {
                            lineOne.append(storedLetters.get(i));
                        }
                        if(i == storedLetters.size() - 1)
                        {
                            lore.add("§7" + lineOne.toString());
                        }
                    }
                }

                // The blank line separates the description from the rarity label added next.
                lore.add(" ");
                // The rarity picks the color of both the name and the label; a value outside these
                // four sets neither, so the lore ends with the blank line.
                switch (Main.getInstance().getItemRarity())
                {
                    case "common":
                        meta.setDisplayName("§f" + Main.getInstance().getItemName());
                        lore.add("§f§lCOMMON");
                        break;
                    case "premium":
                        meta.setDisplayName("§b" + Main.getInstance().getItemName());
                        lore.add("§b§lPREMIUM");
                        break;
                    case "supreme":
                        meta.setDisplayName("§c" + Main.getInstance().getItemName());
                        lore.add("§c§lSUPREME");
                        break;
                    case "legendary":
                        meta.setDisplayName("§4" + Main.getInstance().getItemName());
                        lore.add("§4§lLEGENDARY");
                        break;
                }

                meta.setLore(lore);
                item.setItemMeta(meta);
                p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
            }
        }
    }

    /**
     * Finishes without a description: the display name is colored by rarity and the lore becomes
     * the rarity label alone.
     */
    private void finishItemWithoutDescription(Player p)
    {
        item = p.getInventory().getItemInMainHand();
        // No null check here; finishItem only calls this after its own meta check passed on the
        // same click.
        meta = item.getItemMeta();

        // The new list replaces all existing lore, so any earlier description lines are dropped.
        List<String> lore = new ArrayList<>();

        // Same rarity-to-color mapping as in addDescription; an unmatched rarity leaves the name
        // unchanged and the lore empty.
        switch (Main.getInstance().getItemRarity())
        {
            case "common":
                meta.setDisplayName("§f" + Main.getInstance().getItemName());
                lore.add("§f§lCOMMON");
                break;
            case "premium":
                meta.setDisplayName("§b" + Main.getInstance().getItemName());
                lore.add("§b§lPREMIUM");
                break;
            case "supreme":
                meta.setDisplayName("§c" + Main.getInstance().getItemName());
                lore.add("§c§lSUPREME");
                break;
            case "legendary":
                meta.setDisplayName("§4" + Main.getInstance().getItemName());
                lore.add("§4§lLEGENDARY");
                break;
        }

        meta.setLore(lore);
        item.setItemMeta(meta);
        // The stack is written back into the held slot so the changed meta reaches the player's
        // inventory.
        p.getInventory().setItem(p.getInventory().getHeldItemSlot(), item);
    }
}
