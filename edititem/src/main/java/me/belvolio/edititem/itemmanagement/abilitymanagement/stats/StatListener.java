/*
 * Raises a player's skill-point cap when they click a sword in a result slot, with the cap growing
 * by sword tier from wooden (1) to netherite (20). Only a value above the cap stored in Config
 * changes anything. A raise writes the new cap and also resets the player's live balance to that
 * value.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement.stats;

import java.io.IOException;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.utils.Config;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class StatListener implements Listener {

    @EventHandler
    public void onItemCraft(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // This reacts to clicking any inventory's result slot, not just crafting tables.
        if(e.getSlotType() == InventoryType.SlotType.RESULT) {
            ItemStack item = e.getCurrentItem();
            if(item == null) {
                return;
            }
            if(item.getType().equals(Material.WOODEN_SWORD)) {
                updateSkillPoints(p, 1);
            }
            else if(item.getType().equals(Material.STONE_SWORD)) {
                updateSkillPoints(p, 2);
            }
            else if(item.getType().equals(Material.GOLDEN_SWORD)) {
                updateSkillPoints(p, 5);
            }
            else if(item.getType().equals(Material.IRON_SWORD)) {
                updateSkillPoints(p, 10);
            }
            else if(item.getType().equals(Material.DIAMOND_SWORD)) {
                updateSkillPoints(p, 15);
            }
            else if(item.getType().equals(Material.NETHERITE_SWORD)) {
                updateSkillPoints(p, 20);
            }
        }
    }

    private void updateSkillPoints(Player p, double value) {
        // The cap only grows. With a cap of 5, taking an iron sword (10) sets both cap and balance
        // to 10, while a later stone sword (2) changes nothing.
        if(value > (double) Config.get(p.getUniqueId() + ".skillMaxValue")) {
            try {
                // The key is cleared before the new value is written.
                Config.set(p.getUniqueId() + ".skillMaxValue", null);
                Config.set(p.getUniqueId() + ".skillMaxValue", value);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // The balance is set to the new cap rather than increased, which refills it.
            Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), value);
        }
    }
}
