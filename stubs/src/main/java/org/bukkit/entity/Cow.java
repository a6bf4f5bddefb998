package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a cow with 10 health that drops BEEF.
 */
public class Cow extends Ageable {

    public Cow(Location location, boolean adult) {
        super(location, 10, Material.BEEF, adult);
    }
}
