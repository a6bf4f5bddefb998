/*
 * Applies ability effects when a player acts with an item whose lore carries an ability header.
 * Each handler reads the main-hand item's lore and compares lines against an exact header string,
 * shaped as AbilityConstructor builds it. On a match, canUseItem takes the item's last lore line
 * as a rarity and checks the player's permission tier before the effect runs. Skill Regain and
 * Instant Transmission change the skill-point map held by Main; Hmm... tasty writes the clicked
 * animal's id to Config.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement.ability;

import java.io.IOException;
import java.util.Random;

import me.belvolio.edititem.Main;
import me.belvolio.edititem.itemmanagement.Rarity;
import me.belvolio.edititem.permissions.Permission;
import me.belvolio.edititem.utils.Config;
import me.belvolio.edititem.utils.ItemBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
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
     * item and meta are overwritten at the start of every handler, so they only ever hold the
     * current event's main-hand item; no handler relies on what another left there.
     */
    private ItemStack item;
    private ItemMeta meta;

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        if (meta != null && meta.hasLore() && meta.getLore() != null) {
            // Stops before the last lore line, which is the rarity line canUseItem reads, so a
            // header placed last is not matched.
            for (int i = 0; i < meta.getLore().size() - 1; i++) {
                // Matches the header built from "Instant Transmission" with RIGHT_CLICK, whose
                // underscore becomes a space, giving "RIGHT CLICK".
                if (meta.getLore().get(i).equals("§6Item Ability: Instant Transmission §e§lRIGHT CLICK")) {
                    // Only clicks into the air trigger the teleport; right-clicks on blocks are
                    // ignored.
                    if (e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
                        if (canUseItem(p, meta.getLore().get(meta.getLore().size() - 1))) {
                            teleport(p);
                        } else {
                            p.sendMessage("§cYou cannot use this ability due to missing permissions!");
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent e) {
        // getKiller is null when no player made the kill, and then nothing happens.
        Player p = e.getEntity().getKiller();
        if (p != null) {
            item = p.getInventory().getItemInMainHand();
            meta = item.getItemMeta();
            if (meta != null && meta.hasLore() && meta.getLore() != null) {
                for (int i = 0; i < meta.getLore().size() - 1; i++) {
                    if (meta.getLore().get(i).equals("§6Item Ability: Skill Regain")) {
                        if (canUseItem(p, meta.getLore().get(meta.getLore().size() - 1))) {
                            // Adds 0.5 only while the stored value differs from the player's
                            // "<uuid>.skillMaxValue" in Config; e.g. 3.0 with a max of 5.0 becomes
                            // 3.5.
                            if (Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) != (double) Config.get("" + p.getUniqueId() + ".skillMaxValue")) {
                                Main.getInstance().getPoints().getSkill().put(p.getUniqueId(), Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) + 0.5);
                            }
                        } else {
                            p.sendMessage("§cYou didn't earn §3Skill Points §cfrom this kill due to a missing permission!");
                        }
                    }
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
        // Starts the scan one block below the placed block, so the placed block itself is never
        // checked.
        double yCoord = withAbility.getY() - 1;
        double zCoord = withAbility.getZ();
        // One Location object is reused; only its Y changes on each step of the scan.
        Location checkForBlock = new Location(withAbility.getWorld(), xCoord, yCoord, zCoord);
        boolean diamondsWereFound = false;
        if (meta != null && meta.hasLore() && meta.getLore() != null) {
            mainLoop:
            for (int i = 0; i < meta.getLore().size() - 1; i++) {
                if (meta.getLore().get(i).equals("§6Item Ability: Finder §e§lBLOCK PLACE")) {
                    // Cancelled before the permission check, so the book is never placed, whether
                    // or not the player may use it.
                    e.setCancelled(true);
                    if (canUseItem(p, meta.getLore().get(meta.getLore().size() - 1))) {
                        // Scans downward from y-1 to y 1; y 0 and below are not checked. Placed at
                        // y 12, it checks 11 down to 1.
                        for (int j = (int) yCoord; j > 0; j--) {
                            checkForBlock.setY(j);
                            if (checkForBlock.getBlock().getType().equals(Material.DIAMOND_ORE)) {
                                diamondsWereFound = true;
                                // Shows the first, highest diamond ore found, with a title fade-in
                                // of 0, stay of 100 and fade-out of 20 ticks.
                                p.sendTitle("§aDiamonds have been found!", "§a[§b" + checkForBlock.getX() + "§a, §b" + checkForBlock.getY() + "§a, §b" + checkForBlock.getZ() + "§a]", 0, 100, 20);
                                // Ends the scan at the first find and moves on to the next lore
                                // line.
                                continue mainLoop;
                            } else if (j == 1 && !diamondsWereFound) {
                                p.sendTitle("§cDiamonds couldn't be found!", "", 0, 30, 0);
                            }
                        }
                    } else {
                        p.sendMessage("§cYou cannot use this ability due to missing permissions!");
                    }
                }
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        if (meta != null && meta.hasLore() && meta.getLore() != null) {
            // Unlike the other handlers, this loop also checks the last lore line.
            for (int i = 0; i < meta.getLore().size(); i++) {
                if (meta.getLore().get(i).equals("§6Item Ability: Smelting Touch §e§lBLOCK MINE")) {
                    if (canUseItem(p, meta.getLore().get(meta.getLore().size() - 1))) {
                        // Only iron and gold ore are changed; any other block breaks as usual.
                        switch (e.getBlock().getType()) {
                            case IRON_ORE:
                                // Turns off the block's own drops so only the ingot drops, and
                                // sets 5 experience.
                                e.setDropItems(false);
                                e.setExpToDrop(5);
                                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.IRON_INGOT));
                                break;
                            case GOLD_ORE:
                                e.setDropItems(false);
                                e.setExpToDrop(5);
                                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.GOLD_INGOT));
                                break;
                        }
                    } else {
                        p.sendMessage("§cYou cannot use this ability due to missing permissions!");
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerInteractAtEntity(PlayerInteractAtEntityEvent e) {
        // The click is raised once for each hand; only the main hand's one uses the ability.
        if (e.getHand() != EquipmentSlot.HAND) return;
        Player p = e.getPlayer();
        item = p.getInventory().getItemInMainHand();
        meta = item.getItemMeta();
        // A new Random is created for each main-hand click on an entity.
        Random random = new Random();
        if (meta != null && meta.hasLore() && meta.getLore() != null) {
            for (int i = 0; i < meta.getLore().size(); i++) {
                if (meta.getLore().get(i).equals("§6Item Ability: Hmm... tasty §e§lRIGHT CLICK")) {
                    if (canUseItem(p, meta.getLore().get(meta.getLore().size() - 1))) {
                        if (e.getRightClicked() instanceof Cow) {
                            Cow cow = (Cow) e.getRightClicked();
                            if (cow.isAdult()) {
                                if (!cow.isDead()) {
                                    // Writes "smellEntityID.<uuid>" = 1 on every use, before the
                                    // damage is dealt.
                                    saveEntityIDInConfig(cow);
                                    // nextInt(1 + health) gives 0 up to the truncated health,
                                    // inclusive. At health 10.0 that is 0..10, so a roll of 10
                                    // leaves 0 health; at 7.5, (int) 8.5 = 8, so 0..7.
                                    int reduceHearts = random.nextInt((int) (1 + cow.getHealth()));
                                    cow.setHealth(cow.getHealth() - reduceHearts);
                                    Location loc = cow.getLocation();
                                    // One cooked item drops per click, whatever damage was rolled,
                                    // including 0.
                                    cow.getWorld().dropItemNaturally(loc, new ItemBuilder(Material.COOKED_BEEF).build());
                                }
                            } else {
                                p.sendMessage("§bWhy would you even hurt a baby?! D:");
                                // Returns at once for a baby, so no damage, drop or Config write
                                // happens.
                                return;
                            }
                        } else if (e.getRightClicked() instanceof Pig) {
                            Pig pig = (Pig) e.getRightClicked();
                            if (pig.isAdult()) {
                                if (!pig.isDead()) {
                                    saveEntityIDInConfig(pig);
                                    int reduceHearts = random.nextInt((int) (1 + pig.getHealth()));
                                    pig.setHealth(pig.getHealth() - reduceHearts);
                                    Location loc = pig.getLocation();
                                    pig.getWorld().dropItemNaturally(loc, new ItemBuilder(Material.COOKED_PORKCHOP).build());
                                }
                            } else {
                                p.sendMessage("§bWhy would you even hurt a baby?! D:");
                                return;
                            }
                        } else if (e.getRightClicked() instanceof Sheep) {
                            Sheep sheep = (Sheep) e.getRightClicked();
                            if (sheep.isAdult()) {
                                if (!sheep.isDead()) {
                                    saveEntityIDInConfig(sheep);
                                    int reduceHearts = random.nextInt((int) (1 + sheep.getHealth()));
                                    sheep.setHealth(sheep.getHealth() - reduceHearts);
                                    Location loc = sheep.getLocation();
                                    sheep.getWorld().dropItemNaturally(loc, new ItemBuilder(Material.COOKED_MUTTON).build());
                                }
                            } else {
                                p.sendMessage("§bWhy would you even hurt a baby?! D:");
                                return;
                            }
                        }
                    } else {
                        p.sendMessage("§cYou cannot use this ability due to missing permissions!");
                    }
                }
            }
        }
    }

    private void teleport(Player p) {
        Location playerLoc = p.getEyeLocation();
        // Uses the look direction, scaled to length 8. The target is 8 blocks from the eyes, and
        // the player's position is set to that point.
        Vector newLoc = playerLoc.getDirection().normalize().multiply(8);
        // The player needs at least 0.5 skill points; Main.useSkillPoints takes 0.5 off only after
        // the teleport.
        if (Main.getInstance().getPoints().getSkill().get(p.getUniqueId()) >= 0.5) {
            p.teleport(p.getEyeLocation().add(newLoc));
            Main.getInstance().useSkillPoints(p, 0.5);
        } else {
            p.sendMessage("§cYou do not have enough §3Skill Points§c! Type §e/edit skill §cto get information about §3Skill Points§c!");
        }
    }

    private void saveEntityIDInConfig(Entity entity) {
        try {
            // A failed save is only printed, so the ability's damage and drop still happen.
            Config.set("smellEntityID." + entity.getUniqueId(), 1);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Compares the rarity line exactly to the Rarity values, passing a lower tier number for rarer
     * items: COMMON 7, PREMIUM 6, SUPREME 5, LEGENDARY 4. Any other last line returns false.
     */
    private boolean canUseItem(Player p, String rarity) {
        if (rarity.equals(Rarity.COMMON.getValue()) && Permission.hasAtLeast(p, 7)) {
            return true;
        } else if (rarity.equals(Rarity.PREMIUM.getValue()) && Permission.hasAtLeast(p, 6)) {
            return true;
        } else if (rarity.equals(Rarity.SUPREME.getValue()) && Permission.hasAtLeast(p, 5)) {
            return true;
        } else if (rarity.equals(Rarity.LEGENDARY.getValue()) && Permission.hasAtLeast(p, 4)) {
            return true;
        }
        return false;
    }
}
