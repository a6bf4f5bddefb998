/*
 * Names the two kinds of points, skill and gold, tracked per player.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement.points;

public enum PointType {
    SKILL, GOLD
}
