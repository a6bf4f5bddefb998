package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a zombie with 20 health that drops ROTTEN_FLESH.
 */
public class Zombie extends Ageable {

    public Zombie(Location location, boolean adult) {
        super(location, 20, Material.ROTTEN_FLESH, adult);
    }
}
