/*
 * Lists the four rarity tiers, each with a bold, coloured label in § codes. getValue gives the
 * full label for lore and menu names. getRarityPrefix gives only its colour, so display names take
 * the tier's colour without the bold.
 */
package me.belvolio.edititem.itemmanagement;

import java.util.ArrayList;
import java.util.List;

public enum Rarity {

    COMMON("§f§lCOMMON"),
    PREMIUM("§b§lPREMIUM"),
    SUPREME("§5§lSUPREME"),
    LEGENDARY("§e§lLEGENDARY");

    String rarity;

    Rarity(String rarity) {
        this.rarity = rarity;
    }

    public String getValue() {
        return rarity;
    }

    // returns the colour code (first two characters) of the rarity
    public static String getRarityPrefix(Rarity rarity) {
        StringBuilder prefixBuilder = new StringBuilder();
        List<Character> storedLetters = new ArrayList<>();
        char[] rarityArray = rarity.getValue().toCharArray();
        // Every label here starts with § and a colour letter, so for LEGENDARY the result is "§e".
        for(int i = 0; i < 2; i++) {
            storedLetters.add(rarityArray[i]);
        }
        for(Character c : storedLetters) {
            prefixBuilder.append(c);
        }
        return prefixBuilder.toString();
    }
}
