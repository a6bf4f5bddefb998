/*
 * Trigger kinds shown after an ability's name; NONE shows no trigger.
 */
package me.belvolio.edititem.itemmanagement.abilitymanagement;

public enum AbilityType {
    RIGHT_CLICK,
    LEFT_CLICK,
    BLOCK_PLACE,
    TOGGLE,
    NONE
}
