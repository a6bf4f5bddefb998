package me.belvolio.edititem.itemmanagement.abilitymanagement.ability;

/**
 * Ability triggers; each name, underscores shown as spaces, follows the ability name in lore,
 * except NONE.
 */
public enum AbilityType {
    RIGHT_CLICK,
    LEFT_CLICK,
    BLOCK_PLACE,
    BLOCK_MINE,
    TOGGLE,
    NONE
}
