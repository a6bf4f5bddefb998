package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a sheep with 8 health that drops MUTTON.
 */
public class Sheep extends Ageable {

    public Sheep(Location location, boolean adult) {
        super(location, 8, Material.MUTTON, adult);
    }
}
