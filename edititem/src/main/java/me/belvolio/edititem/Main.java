/*
 * Plugin entry point that, when enabled, loads the config, stores itself as the shared instance,
 * resets and kicks every online player, clears the stored smell entity id, and registers the edit
 * command and four listeners. Per-player item drafts live in four UUID-keyed string maps that
 * other classes reach through getInstance() and the getters, and finishItem empties them again.
 * Skill and gold point maps live in the Points object. The action bar reads them together with
 * maximums from the config, and on disable each skill value is written back to the config.
 * recolorItem rebuilds rarity names and lore across a player's inventory.
 */
package me.belvolio.edititem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.belvolio.edititem.helpcommandmanagenent.HelpInventoryListener;
import me.belvolio.edititem.itemmanagement.EditCommand;
import me.belvolio.edititem.itemmanagement.ItemUtils;
import me.belvolio.edititem.itemmanagement.Rarity;
import me.belvolio.edititem.itemmanagement.abilitymanagement.ability.AbilityItems;
import me.belvolio.edititem.itemmanagement.abilitymanagement.ability.AbilityListener;
import me.belvolio.edititem.itemmanagement.abilitymanagement.points.PointListener;
import me.belvolio.edititem.itemmanagement.abilitymanagement.points.Points;
import me.belvolio.edititem.itemmanagement.listeners.GeneralListener;
import me.belvolio.edititem.permissions.TabListManager;
import me.belvolio.edititem.utils.Config;
import me.belvolio.edititem.utils.Permissions;
import me.belvolio.edititem.utils.PickaxeItem;
import me.belvolio.edititem.utils.SkillRegainItems;
import me.belvolio.edititem.utils.SwordItem;
import me.belvolio.edititem.utils.Utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

	private final EditCommand editCommand = new EditCommand();
	private final GeneralListener generalListener = new GeneralListener();
	private final TabListManager manager = new TabListManager();
	private final AbilityItems abilityItems = new AbilityItems();
	private final ItemUtils itemUtils = new ItemUtils();
	private final AbilityListener abilityListener = new AbilityListener();
	private final SwordItem swordItem = new SwordItem();
	private final SkillRegainItems skillRegainItems = new SkillRegainItems();
	private final PointListener pointListener = new PointListener();
	private final HelpInventoryListener helpInventory = new HelpInventoryListener();
	private final PickaxeItem pickaxeItem = new PickaxeItem();
	private final Points points = new Points();
	/**
	 * Set in onEnable, so getInstance returns null before the plugin has been enabled.
	 */
	private static Main plugin;

	public static Main getInstance() {
		return plugin;
	}

	@Override
	public void onEnable() {

		System.out.println("§aThe §bEditItem+ §aplugin has been activated!");

		//Initializing the config file and setting up the instance
		new Config();
		// Assigned after the Config constructor has run, so code reached from that constructor
		// cannot yet get this instance through getInstance.
		plugin = this;

		//Waiting briefly before continuing
		try {
			// Blocks the server thread for half a second; an interrupt is only printed and
			// enabling goes on.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		//Creating permissions and resetting every online player
		new Permissions();
		for (Player p : Bukkit.getOnlinePlayers()) {
			Utils.setDisplayName(p);
			// Each online player gets empty draft entries before being kicked, so the maps hold a
			// value for every player present at enable time.
			getItemName().put(p.getUniqueId(), "");
			getItemRarity().put(p.getUniqueId(), "");
			getItemDescription().put(p.getUniqueId(), "");
			getAbilityID().put(p.getUniqueId(), "");
			p.kickPlayer("§aThe server is reloaded! You may relog.");
		}

		//Resets the stored smell entity id
		try {
			// An IOException from saving is only printed and enabling continues with command and
			// listener registration.
			Config.set("smellEntityID", null);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}

		//Registering commands and listeners
		commandRegistration();
		listenerRegistration();
	}

	@Override
	public void onDisable() {

		System.out.println("§cThe §bEditItem+ §cplugin has been deactivated!");

		//Saves the skill points of every player to the config
		for (UUID uuid : this.getPoints().getSkill().keySet()) {
			double skillValue = this.getPoints().getSkill().get(uuid);
			try {
				Config.set("" + uuid + ".skill", null);
				Config.set("" + uuid + ".skill", skillValue);
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}

	//Item information entered by each player
	private final HashMap<UUID, String> itemName = new HashMap<>();
	private final HashMap<UUID, String> itemRarity = new HashMap<>();
	private final HashMap<UUID, String> itemDescription = new HashMap<>();
	/**
	 * Keyed by player UUID; an empty string marks that no draft is in progress, the state that
	 * onEnable and finishItem write.
	 */
	private final HashMap<UUID, String> abilityID = new HashMap<>();

	//Getters for all the classes the code uses
	public HashMap<UUID, String> getItemName() {
		return this.itemName;
	}
	public HashMap<UUID, String> getItemRarity() {
		return this.itemRarity;
	}
	public HashMap<UUID, String> getItemDescription() {
		return itemDescription;
	}
	public HashMap<UUID, String> getAbilityID() {
		return abilityID;
	}
	public GeneralListener getGeneralListener() {
		return this.generalListener;
	}
	public TabListManager getManager() {
		return this.manager;
	}
	public AbilityItems getAbilities() {
		return this.abilityItems;
	}
	public ItemUtils getItemUtils() {
		return this.itemUtils;
	}
	public SwordItem getSwordItems() {
		return this.swordItem;
	}
	public SkillRegainItems getSkillRegainItems() {
		return this.skillRegainItems;
	}
	public HelpInventoryListener getHelpInventory() {
		return this.helpInventory;
	}
	public PickaxeItem getPickaxeItem() {
		return this.pickaxeItem;
	}

	public Points getPoints() {
		return points;
	}

	//Functions used for the other classes
	public void updateTabList() {
		this.manager.setAllPlayerTeams();
	}
	/**
	 * Subtracts from the stored skill value, so 10.0 with an amount of 2.5 leaves 7.5; the player
	 * needs an existing entry because the stored Double is unboxed, and no lower bound is
	 * enforced, so the result can go negative.
	 */
	public void useSkillPoints(Player p, double amount) {
		this.getPoints().getSkill().put(p.getUniqueId(), this.getPoints().getSkill().get(p.getUniqueId()) - amount);
	}
	public void manageActionBar(Player p) {
		// Builds a line such as "Skill Points: (7.5/20) | Gold Points: (3.0/10)" from the Points
		// maps and the per-player max values in the config; a map with no entry for the player
		// prints as null.
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§3Skill Points: §f(" + this.getPoints().getSkill().get(p.getUniqueId()) + "/" + Config.get("" + p.getUniqueId() + ".skillMaxValue") + ") §7| §6Gold Points: §f(" + this.getPoints().getGold().get(p.getUniqueId()) + "/" + Config.get("" + p.getUniqueId() + ".goldMaxValue") + ")"));
	}
	@SuppressWarnings("deprecation")
	public void finishItem(Player p) {
		// Resets the four drafts to empty strings rather than removing the keys, so later map
		// lookups still find an entry.
		itemName.put(p.getUniqueId(), "");
		itemRarity.put(p.getUniqueId(), "");
		itemDescription.put(p.getUniqueId(), "");
		abilityID.put(p.getUniqueId(), "");
	}

	public void recolorItem(Player p) {
		// Walks every slot; an item is rewritten only when it has lore whose last line, after its
		// first four characters, reads COMMON, PREMIUM, SUPREME or LEGENDARY, and any other text
		// leaves the slot untouched.
		for (int i = 0; i < p.getInventory().getSize(); i++) {
			final ItemStack item = p.getInventory().getItem(i);
			if (item != null && item.hasItemMeta()) {
				final ItemMeta meta = item.getItemMeta();
				if (meta != null && meta.hasLore() && meta.getLore() != null) {
					final List<String> lore = new ArrayList<>();
					switch (this.getRarity(meta)) {
						case "COMMON": {
							// The name becomes the rarity prefix followed by whatever
							// makeNameWhite returns, and the old last lore line is swapped for the
							// rarity's value; the other three cases repeat this with their own
							// rarity.
							meta.setDisplayName(Rarity.getRarityPrefix(Rarity.COMMON) + editCommand.makeNameWhite(meta.getDisplayName()));
							for (String s : this.updateLore(meta)) {
								lore.add(s);
							}
							lore.add(Rarity.COMMON.getValue());
							meta.setLore(lore);
							item.setItemMeta(meta);
							p.getInventory().setItem(i, item);
							break;
						}
						case "PREMIUM": {
							meta.setDisplayName(Rarity.getRarityPrefix(Rarity.PREMIUM) + editCommand.makeNameWhite(meta.getDisplayName()));
							for (String s : this.updateLore(meta)) {
								lore.add(s);
							}
							lore.add(Rarity.PREMIUM.getValue());
							meta.setLore(lore);
							item.setItemMeta(meta);
							p.getInventory().setItem(i, item);
							break;
						}
						case "SUPREME": {
							meta.setDisplayName(Rarity.getRarityPrefix(Rarity.SUPREME) + editCommand.makeNameWhite(meta.getDisplayName()));
							for (String s : this.updateLore(meta)) {
								lore.add(s);
							}
							lore.add(Rarity.SUPREME.getValue());
							meta.setLore(lore);
							item.setItemMeta(meta);
							p.getInventory().setItem(i, item);
							break;
						}
						case "LEGENDARY": {
							meta.setDisplayName(Rarity.getRarityPrefix(Rarity.LEGENDARY) + editCommand.makeNameWhite(meta.getDisplayName()));
							for (String s : this.updateLore(meta)) {
								lore.add(s);
							}
							lore.add(Rarity.LEGENDARY.getValue());
							meta.setLore(lore);
							item.setItemMeta(meta);
							p.getInventory().setItem(i, item);
							break;
						}
					}
				}
			}
		}
	}

	private String getRarity(ItemMeta meta) {
		StringBuilder buildRarity = new StringBuilder();
		List<Character> storedLetters = new ArrayList<>();
		// Takes the last lore line and drops its first four characters, so a line "abcdLEGENDARY"
		// yields "LEGENDARY"; a line of four characters or fewer yields an empty string, which
		// matches no case.
		char[] rarityArray = meta.getLore().get(meta.getLore().size() - 1).toCharArray();
		for (int i = 4; i < rarityArray.length; i++) {
			storedLetters.add(rarityArray[i]);
		}
		for (Character c : storedLetters) {
			buildRarity.append(c);
		}
		return buildRarity.toString();
	}

	private List<String> updateLore(ItemMeta meta) {
		final List<String> lore = new ArrayList<>();
		// Copies every lore line except the last, which holds the rarity line that recolorItem
		// appends afresh.
		for (int i = 0; i < meta.getLore().size() - 1; i++) {
			lore.add(meta.getLore().get(i));
		}
		return lore;
	}

	private void commandRegistration() {
		// Uses the same EditCommand instance whose makeNameWhite recolorItem calls, so both share
		// its state.
		this.getCommand("edit").setExecutor(editCommand);
	}
	private void listenerRegistration() {
		PluginManager pluginManager = Bukkit.getPluginManager();
		pluginManager.registerEvents(generalListener, this);
		pluginManager.registerEvents(abilityListener, this);
		pluginManager.registerEvents(pointListener, this);
		pluginManager.registerEvents(helpInventory, this);
	}
}
