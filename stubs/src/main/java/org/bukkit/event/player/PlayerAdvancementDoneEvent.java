package org.bukkit.event.player;

import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit server API: a player completed an advancement.
 */
public class PlayerAdvancementDoneEvent extends PlayerEvent {

    private final Advancement advancement;

    public PlayerAdvancementDoneEvent(Player player, Advancement advancement) {
        super(player);
        this.advancement = advancement;
    }

    public Advancement getAdvancement() {
        return advancement;
    }
}
