package me.belvolio.edititem;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import me.belvolio.edititem.itemmanagement.EditCommand;
import me.belvolio.edititem.itemmanagement.ItemUtils;
import me.belvolio.edititem.itemmanagement.abilitymanagement.AbilityItems;
import me.belvolio.edititem.itemmanagement.abilitymanagement.AbilityListener;
import me.belvolio.edititem.itemmanagement.abilitymanagement.stats.StatListener;
import me.belvolio.edititem.itemmanagement.listeners.GeneralListener;
import me.belvolio.edititem.ranks.TabListManager;
import me.belvolio.edititem.utils.Config;
import me.belvolio.edititem.utils.Permissions;
import me.belvolio.edititem.utils.SkillRegainItems;
import me.belvolio.edititem.utils.TransmitItems;
import me.belvolio.edititem.utils.Utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It holds each player's in-progress item edit in maps keyed by UUID, and an
 * empty string there means "not set yet".
 */
public final class Main extends JavaPlugin {

    /*
      The EditItem+ plugin allows players to create their own items.
     */

    private EditCommand editCommand = new EditCommand();
    private GeneralListener generalListener = new GeneralListener();
    private TabListManager manager = new TabListManager();
    private AbilityItems abilityItems = new AbilityItems();
    private ItemUtils itemUtils = new ItemUtils();
    private AbilityListener abilityListener = new AbilityListener();
    private TransmitItems transmitItems = new TransmitItems();
    private SkillRegainItems skillRegainItems = new SkillRegainItems();
    private StatListener statListener = new StatListener();
    /**
     * Assigned in onEnable, so getInstance() returns null before the plugin is enabled.
     */
    private static Main plugin;

    public static Main getInstance() {
        return plugin;
    }

    @Override
    public void onEnable() {
        System.out.println("§aThe §bEditItem+ §aplugin has been activated!"); // Sends a message to the console when plugin gets activated.
        new Config(); // Instantiates the config class.
        // Config is constructed before this assignment, so getInstance() still returns null while
        // Config's constructor runs.
        plugin = this; // Stores the plugin instance so it is accessible outside of this class.
        try {
            Thread.sleep(500L); // Waits half a second before continuing.
        } catch (InterruptedException e) {
            e.printStackTrace(); // Prints out the error if one appeared.
        }
        new Permissions(); // Instantiates the permissions class.
        // Seeding the four maps with "" for everyone online keeps the later .get(...).equals("")
        // checks in ItemUtils from hitting a missing entry.
        for (Player p : Bukkit.getOnlinePlayers()) { // Goes through all online players...
            Utils.setDisplayName(p); // ...to set their display names after a /reload.
            getItemName().put(p.getUniqueId(), ""); // ... to make sure no item name is listed.
            getItemRarity().put(p.getUniqueId(), ""); // ... to make sure no item rarity is listed.
            getItemDescription().put(p.getUniqueId(), ""); // ... to make sure no item description is listed.
            getAbilityID().put(p.getUniqueId(), ""); // ... to make sure no item ability is listed.
            // Every online player is kicked, so no one carries old state across the reload.
            p.kickPlayer("§aThe server is reloaded! You may relog."); // Kicks them to be safe.
        }
        // Commands and listeners are registered last, after the maps are seeded for online
        // players.
        commandRegistration(); // Registers the commands.
        listenerRegistration(); // Registers the listeners.
    }

    @Override
    public void onDisable() {
        System.out.println("§cThe §bEditItem+ §cplugin has been deactivated!"); // Plugin deactivation message.
        // Every value in skill must be non-null, because unboxing it into a double throws on null.
        for (UUID uuid : skill.keySet()) { // Checks for every player's skill
            double skillValue = skill.get(uuid); // Gets the skill value of each player
            try {
                Config.set(uuid + ".skill", null); // Resets the skill value
                Config.set(uuid + ".skill", skillValue); // Sets the value to the new skill to make sure it is saved in the config
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

    // <--- Mapping ---> \\

    private final HashMap<UUID, String> itemName = new HashMap<>();
    private final HashMap<UUID, String> itemRarity = new HashMap<>();
    private final HashMap<UUID, String> itemDescription = new HashMap<>();
    private final HashMap<UUID, String> abilityID = new HashMap<>();
    private final HashMap<UUID, Double> skill = new HashMap<>();

    public HashMap<UUID, String> getItemName() {
        return itemName;
    }

    public HashMap<UUID, String> getItemRarity() {
        return itemRarity;
    }

    public HashMap<UUID, String> getItemDescription() {
        return itemDescription;
    }

    public HashMap<UUID, String> getAbilityID() {
        return abilityID;
    }

    public HashMap<UUID, Double> getSkill() {
        return skill;
    }

    /*
    <--- Assigning stuff --->
     */

    public GeneralListener getGeneralListener() {
        return generalListener;
    }

    public TabListManager getManager() {
        return manager;
    }

    public AbilityItems getAbilities() {
        return abilityItems;
    }

    public ItemUtils getItemUtils() {
        return itemUtils;
    }

    public TransmitItems getTransmitItems() {
        return transmitItems;
    }

    public SkillRegainItems getSkillRegainItems() {
        return skillRegainItems;
    }

    /*
    <--- Usual tab list stuff --->
     */

    public void updateTabList() {
        manager.setAllPlayerTeams(); // Recreates all teams and rebuilds the tab list.
    }

    /*
    <--- Skill points --->
     */

    public void useSkillPoints(Player p, double amount) {
        // The player must already have a skill entry, or the unboxing throws. The result is not
        // clamped: 3.0 minus an amount of 5.0 stores -2.0.
        getSkill().put(p.getUniqueId(), getSkill().get(p.getUniqueId()) - amount); // Makes sure that skill points are being taken once skills are used.
    }

    /*
    <--- Adding action bar messages --->
     */

    public void manageActionBar(Player p) {
        // The Double is concatenated as-is, so 10 points show as "10.0" and a missing entry shows
        // as "null".
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§3Skill Points: §f(" + skill.get(p.getUniqueId()) + "/" + Config.get(p.getUniqueId() + ".skillMaxValue") + ")")); // Sends the player's current skill points to them.
    }

    /*
    <--- Finishing up items --->
     */

    public void finishItem(Player p) {
        // Values are reset to "" rather than removed, so later equals("") checks still find an
        // entry.
        itemName.put(p.getUniqueId(), ""); // Empties the value of the item name.
        itemRarity.put(p.getUniqueId(), ""); // Empties the value of the item rarity.
        itemDescription.put(p.getUniqueId(), ""); // Empties the item description.
        abilityID.put(p.getUniqueId(), ""); // Empties the ability id value when finishing up the item.
    }

    /*
    <--- Command registration --->
     */

    private void commandRegistration() {
        // Bukkit returns null here if "edit" is not declared in plugin.yml.
        this.getCommand("edit").setExecutor(editCommand); // Registers the command /edit.
    }

    private void listenerRegistration() {
        PluginManager pluginManager = Bukkit.getPluginManager(); // Gets the plugin manager.
        pluginManager.registerEvents(generalListener, this); // Registers the general listener.
        pluginManager.registerEvents(abilityListener, this); // Registers the listener for the ability items.
        pluginManager.registerEvents(statListener, this); // Registers the stat listener.
    }
}
