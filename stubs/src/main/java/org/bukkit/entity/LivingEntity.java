package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit server API: an entity with health. Health reaching 0 kills it: the death
 * event goes to the listeners, then what is left of its drops falls into the world.
 */
public class LivingEntity extends Entity {

    private double health;
    private boolean dead;
    private Player killer;
    private final Material drop;

    public LivingEntity(UUID uniqueId, Location location, double health, Material drop) {
        super(uniqueId, location);
        this.health = health;
        this.drop = drop;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // A negative value is clamped to 0 here, whereas Bukkit throws IllegalArgumentException
        // for health below 0 or above the maximum.
        this.health = Math.max(0, health);
        if (this.health == 0 && !dead) {
            dead = true;
            List<ItemStack> drops = new ArrayList<>();
            if (drop != null) {
                drops.add(new ItemStack(drop));
            }
            Bukkit.getServer().print(this + " died");
            EntityDeathEvent event = new EntityDeathEvent(this, drops);
            Bukkit.getPluginManager().callEvent(event);
            for (ItemStack item : drops) {
                getWorld().dropItemNaturally(getLocation(), item);
            }
        }
    }

    public boolean isDead() {
        return dead;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName().toLowerCase() + " " + (getWorld().getLivingEntities().indexOf(this) + 1);
    }
}
