package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit server API: the one world, holding block types by coordinates (AIR
 * where unset) and the spawned entities. Dropped items are printed to the console.
 */
public class World {

    private final Map<String, Material> blocks = new HashMap<>();
    private final List<LivingEntity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material typeAt(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    public List<LivingEntity> getLivingEntities() {
        return entities;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print("dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
    }
}
