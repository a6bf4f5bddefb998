package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit server API: a block broken, with whether it drops itself and the exp it
 * drops.
 */
public class BlockBreakEvent extends BlockEvent {

    private boolean dropItems = true;
    private int expToDrop;

    public BlockBreakEvent(Block block, Player player) {
        super(block, player);
    }

    public boolean isDropItems() {
        return dropItems;
    }

    public void setDropItems(boolean dropItems) {
        this.dropItems = dropItems;
    }

    public int getExpToDrop() {
        return expToDrop;
    }

    public void setExpToDrop(int exp) {
        this.expToDrop = exp;
    }
}
