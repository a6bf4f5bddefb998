/*
 * Awards skill points as a per-player maximum: taking a sword out of a result slot, or completing
 * the elytra advancement, offers a fixed value, and that value is kept only if it beats the one
 * stored in Config under the player's UUID. When the value goes up, it is written to Config and
 * then copied into the skill map of Main's shared Points instance, so both hold the same maximum.
 * Gold points follow the same rule with their own key and map.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement.points;

import java.io.IOException;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.utils.Config;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.inventory.ItemStack;

public class PointListener implements Listener {

    @EventHandler
    public void onItemCraft(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Only result-slot clicks count, so taking a finished item out rewards the player while
        // moving ingredients does not.
        if (e.getSlotType() == InventoryType.SlotType.RESULT) {
            ItemStack item = e.getCurrentItem();
            if (item == null) {
                return;
            }
            // Values climb with the material: wooden 1.0, stone 2.0, golden 5.0, iron 7.5, diamond
            // 10.0, netherite 15.0; any other item gives nothing.
            if (item.getType().equals(Material.WOODEN_SWORD)) {
                updateSkillPoints(p, 1.0D);
            } else if (item.getType().equals(Material.STONE_SWORD)) {
                updateSkillPoints(p, 2.0D);
            } else if (item.getType().equals(Material.GOLDEN_SWORD)) {
                updateSkillPoints(p, 5.0D);
            } else if (item.getType().equals(Material.IRON_SWORD)) {
                updateSkillPoints(p, 7.5D);
            } else if (item.getType().equals(Material.DIAMOND_SWORD)) {
                updateSkillPoints(p, 10.0D);
            } else if (item.getType().equals(Material.NETHERITE_SWORD)) {
                updateSkillPoints(p, 15.0D);
            }
        }
    }

    @EventHandler
    public void onAdvancement(PlayerAdvancementDoneEvent e) {
        Player p = e.getPlayer();
        // The advancement key is compared as its full namespaced string, ignoring case; at 20.0 it
        // beats every sword value.
        if (e.getAdvancement().getKey().toString().equalsIgnoreCase("minecraft:end/elytra")) {
            updateSkillPoints(p, 20.0D);
        }
    }

    private void updateSkillPoints(Player p, double value) {
        // Config must already hold a Double here, because the cast and unboxing supply no default.
        // Example: stored 5.0, iron sword 7.5 raises it to 7.5, and a later stone sword 2.0
        // changes nothing.
        if (value > (Double) Config.get(p.getUniqueId() + ".skillMaxValue")) {
            try {
                Config.set(p.getUniqueId() + ".skillMaxValue", value);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

            Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), value);
        }
    }

    private double skillPointValue(Player p) {
        // Reads the stored maximum straight from Config rather than from the in-memory map.
        return (Double) Config.get(p.getUniqueId() + ".skillMaxValue");
    }

    private void updateGoldPoints(Player p, double value) {
        if (value > (Double) Config.get(p.getUniqueId() + ".goldMaxValue")) {
            try {
                Config.set(p.getUniqueId() + ".goldMaxValue", value);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

            Main.getInstance().getPoints().getGold().put(p.getUniqueId(), value);
        }
    }
}
