package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a living entity that is an adult or a baby.
 */
public class Ageable extends LivingEntity {

    private final boolean adult;

    public Ageable(Location location, double health, Material drop, boolean adult) {
        super(UUID.randomUUID(), location, health, drop);
        this.adult = adult;
    }

    public boolean isAdult() {
        return adult;
    }
}
