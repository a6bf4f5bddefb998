package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for the Bukkit server API: a player, known by an id made from the name as an offline
 * server does. What the plug-in sends the player is printed, each line headed by the name.
 */
public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<Advancement> advancements = new HashSet<>();
    private InventoryView openView;
    private String listHeader = "";
    private String listFooter = "";
    private String actionBar;
    private final Spigot spigot = new Spigot();

    public Player(String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location, 20, null);
        this.name = name;
    }

    /**
     * Chat and other extras sent as components.
     */
    public class Spigot {

        public void sendMessage(BaseComponent... components) {
            sendMessage(ChatMessageType.CHAT, components);
        }

        /**
         * The action bar is printed only when its text changes.
         */
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            StringBuilder text = new StringBuilder();
            for (BaseComponent component : components) {
                text.append(component.toPlainText());
            }
            if (type != ChatMessageType.ACTION_BAR) {
                Player.this.sendMessage(text.toString());
            } else if (!text.toString().equals(actionBar)) {
                actionBar = text.toString();
                Player.this.sendMessage("action bar: " + actionBar);
            }
        }
    }

    public Spigot spigot() {
        return spigot;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Opens the inventory and prints its title and filled slots.
     */
    public InventoryView openInventory(Inventory inventory) {
        // Fires no InventoryOpenEvent here, so nothing can cancel the opening as in Bukkit.
        openView = new InventoryView(inventory);
        sendMessage("opened \"" + inventory.getTitle() + "\"");
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) {
                String itemName = item.getItemMeta() == null ? null : item.getItemMeta().getDisplayName();
                sendMessage("  " + i + ": " + item.getType() + (itemName == null ? "" : " \"" + itemName + "\""));
            }
        }
        return openView;
    }

    /**
     * What the player has open, or null.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }

    public void closeInventory() {
        // Fires no InventoryCloseEvent, which Bukkit sends to listeners when a view closes.
        openView = null;
    }

    public void kickPlayer(String message) {
        sendMessage("kicked: " + message);
        // No PlayerKickEvent is fired here, unlike Bukkit, where listeners can cancel a kick
        // before the quit.
        Bukkit.getServer().quit(this);
    }

    public Scoreboard getScoreboard() {
        return Bukkit.getServer().getScoreboard();
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        listHeader = header;
        listFooter = footer;
    }

    public String getPlayerListHeader() {
        return listHeader;
    }

    public String getPlayerListFooter() {
        return listFooter;
    }

    public void award(Advancement advancement) {
        advancements.add(advancement);
    }

    public AdvancementProgress getAdvancementProgress(Advancement advancement) {
        return new AdvancementProgress(advancements.contains(advancement));
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade-in, stay and fade-out ticks are ignored here; Bukkit passes them to the client.
        sendMessage("title: " + title + " | " + subtitle);
    }

    public Location getEyeLocation() {
        // Always 1.62 above the feet; Bukkit uses the current eye height, which is lower when
        // sneaking or swimming.
        return getLocation().add(0, 1.62, 0);
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        sendMessage("teleported to " + location);
        return true;
    }
}
