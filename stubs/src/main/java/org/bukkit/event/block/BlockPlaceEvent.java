package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit server API: a block placed; cancelling takes it back.
 */
public class BlockPlaceEvent extends BlockEvent {

    public BlockPlaceEvent(Block placed, Player player) {
        super(placed, player);
    }
}
