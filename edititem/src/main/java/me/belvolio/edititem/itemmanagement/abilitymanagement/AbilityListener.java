/*
 * Triggers item abilities by reading the lore of the player's main-hand item and comparing each
 * line with the fixed header strings made by AbilityConstructor. Air right-clicks teleport the
 * player, kills add skill points, block placement scans down for diamond ore, and right-clicking a
 * cow, pig or sheep hurts it and drops cooked meat. Skill-point balances live in the map behind
 * Main.getInstance().getPoints().getSkill(), and the caps come from Config.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement;

import java.util.Random;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.utils.Config;
import me.belvolio.edititem.utils.ItemBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class AbilityListener implements Listener {

    /**
     * Each handler reassigns these two fields before reading them, so they hold only the item and
     * meta of the most recent event.
     */
    private ItemStack item;
    private ItemMeta meta;

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        // Items without meta or lore, such as an empty hand, end the handler before any lore
        // lookup.
        if(meta == null || !meta.hasLore() || meta.getLore() == null) {
            return;
        }
        // The bound is size() - 1, so the last lore line is never compared. The header sits at
        // index 0 and the red warning line is last, so the header is still found.
        for(int i = 0; i < meta.getLore().size() - 1; i++) {
            if(meta.getLore().get(i).equals("§6Item Ability: Instant Transmission §e§lRIGHT CLICK")) {
                // Only RIGHT_CLICK_AIR teleports; right-clicking a block does not.
                if(e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
                    teleport(p);
                }
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent e) {
        Player p = e.getEntity().getKiller();
        if(p != null) {
            item = p.getInventory().getItemInMainHand();
            meta = item.getItemMeta();
            if(meta == null || !meta.hasLore() || meta.getLore() == null) {
                return;
            }
            for(int i = 0; i < meta.getLore().size() - 1; i++) {
                // Points are added only while the balance differs from the stored cap. For
                // example, a balance of 4.5 with a cap of 5.0 becomes 5.0, and later kills add
                // nothing.
                if(meta.getLore().get(i).equals("§6Item Ability: Skill Regain") && Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) != (double) Config.get(p.getUniqueId() + ".skillMaxValue")) {
                    Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) + 0.5);
                }
            }
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        Block withAbility = e.getBlock();
        double xCoord = withAbility.getX();
        double yCoord = withAbility.getY();
        double zCoord = withAbility.getZ();
        // This copies the placed block's coordinates so its Y can be moved during the scan without
        // touching the block itself.
        Location checkForBlock = new Location(withAbility.getWorld(), xCoord, yCoord, zCoord);
        boolean diamondsWereFound = false;
        if(meta == null || !meta.hasLore() || meta.getLore() == null) {
            return;
        }
        for(int i = 0; i < meta.getLore().size() - 1; i++) {
            if(meta.getLore().get(i).equals("§6Item Ability: Finder §e§lBLOCK PLACE")) {
                // Cancelling the event keeps the ability item from being placed as a block.
                e.setCancelled(true);
                // Scan straight down from the placed block for diamond ore
                for(int j = withAbility.getY(); j > 0; j--) {
                    checkForBlock.setY(j);
                    if(checkForBlock.getBlock().getType().equals(Material.DIAMOND_ORE)) {
                        diamondsWereFound = true;
                        p.sendMessage("§aDiamonds have been found! [§b" + checkForBlock.getX() + "§a, §b" + checkForBlock.getY() + "§a, §b" + checkForBlock.getZ() + "§a]");
                        break;
                    }
                    else if (j == 1 && !diamondsWereFound) {
                        p.sendMessage("§cDiamonds couldn't be found!");
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerInteractAtEntity(PlayerInteractAtEntityEvent e) {
        // The click is raised once for each hand; only the main hand's one uses the ability.
        if(e.getHand() != EquipmentSlot.HAND) {
            return;
        }
        Player p = e.getPlayer();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        Random random = new Random();
        if(meta == null || !meta.hasLore() || meta.getLore() == null) {
            return;
        }
        // Unlike the other handlers, this loop checks every lore line, including the last one.
        for(int i = 0; i < meta.getLore().size(); i++) {
            if(meta.getLore().get(i).equals("§6Item Ability: Hmm... tasty §e§lRIGHT CLICK")) {
                if(e.getRightClicked() instanceof Cow) {
                    Cow cow = (Cow) e.getRightClicked();
                    // The damage lies from 1 up to the whole-number part of the health. For a cow
                    // at 10.0 health, nextInt(10) gives 0 to 9, so 1 to 10 health is removed.
                    int reduceHearts = 1 + random.nextInt((int) cow.getHealth());
                    cow.setHealth(cow.getHealth() - reduceHearts);
                    Location loc = cow.getLocation();
                    cow.getWorld().dropItemNaturally(loc, new ItemBuilder(Material.COOKED_BEEF).build());
                }
                else if(e.getRightClicked() instanceof Pig) {
                    Pig pig = (Pig) e.getRightClicked();
                    int reduceHearts = 1 + random.nextInt((int) pig.getHealth());
                    pig.setHealth(pig.getHealth() - reduceHearts);
                    Location loc = pig.getLocation();
                    pig.getWorld().dropItemNaturally(loc, new ItemBuilder(Material.COOKED_PORKCHOP).build());
                }
                else if(e.getRightClicked() instanceof Sheep) {
                    Sheep sheep = (Sheep) e.getRightClicked();
                    int reduceHearts = 1 + random.nextInt((int) sheep.getHealth());
                    sheep.setHealth(sheep.getHealth() - reduceHearts);
                    Location loc = sheep.getLocation();
                    sheep.getWorld().dropItemNaturally(loc, new ItemBuilder(Material.COOKED_MUTTON).build());
                }
            }
        }
    }

    private void teleport(Player p) {
        Location playerLoc = p.getEyeLocation();
        // The normalized view direction scaled by 8 gives the offset, which is added to the eye
        // position rather than the feet.
        Vector newLoc = playerLoc.getDirection().normalize().multiply(8);
        // At least 0.5 points are needed, matching the 0.5 passed to useSkillPoints.
        if(Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) >= 0.5) {
            p.teleport(p.getEyeLocation().add(newLoc));
            Main.getInstance().useSkillPoints(p, 0.5);
        } else {
            p.sendMessage("§cYou do not have enough §3Skill Points§c! Type §e/edit skill §cto get information about §3Skill Points§c!");
        }
    }
}
