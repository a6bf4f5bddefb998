/*
 * Holds the in-memory skill and gold values for each player UUID; the getters return the live
 * maps, so callers such as PointListener update them in place.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement.points;

import java.util.HashMap;
import java.util.UUID;

public class Points {

    private final HashMap<UUID, Double> skill;
    private final HashMap<UUID, Double> gold;

    public Points() {
        skill = new HashMap<>();
        gold = new HashMap<>();
    }

    public HashMap<UUID, Double> getSkill() {
        return skill;
    }

    public HashMap<UUID, Double> getGold() {
        return gold;
    }
}
