package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Stand-in for the Bukkit server API: a player's right click on an entity, with one hand.
 */
public class PlayerInteractAtEntityEvent extends PlayerEvent {

    private final Entity clicked;
    private final EquipmentSlot hand;

    public PlayerInteractAtEntityEvent(Player player, Entity clicked, EquipmentSlot hand) {
        super(player);
        this.clicked = clicked;
        this.hand = hand;
    }

    public Entity getRightClicked() {
        return clicked;
    }

    public EquipmentSlot getHand() {
        return hand;
    }
}
