package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a pig with 10 health that drops PORKCHOP.
 */
public class Pig extends Ageable {

    public Pig(Location location, boolean adult) {
        super(location, 10, Material.PORKCHOP, adult);
    }
}
