/*
 * Stores and checks one editing rank per player in the Permissions store, using a constant's
 * ordinal as the stored integer. Lower ordinals are higher ranks: setPermission writes an ordinal
 * from 0 to 12, and hasAtLeast accepts any stored value at or below the requested id.
 * hasPermission only asks whether any rank is stored at all.
 */
package me.belvolio.edititem.permissions;

import java.io.IOException;

import me.belvolio.edititem.utils.Permissions;

import org.bukkit.entity.Player;

public enum Permission {
    EDIT_FULL_ACCESS, EDIT_CHANGE_RARITY, EDIT_ADD_ABILITY, EDIT_ADD_DESCRIPTION, EDIT_USE_LEGENDARY, EDIT_USE_SUPREME, EDIT_USE_PREMIUM, EDIT_USE_COMMON, EDIT_CREATE_LEGENDARY, EDIT_CREATE_SUPREME, EDIT_CREATE_PREMIUM, EDIT_CREATE_COMMON, EDIT_BANNED;

    public static void setPermission(Player p, int id) {
        // Ids outside 0 to 12 are ignored with nothing written; inside that range the loop matches
        // exactly one constant, so the stored value equals id.
        if (id <= 12) {
            if (id >= 0) {
                for (Permission perm : values()) {
                    if (perm.ordinal() == id) {
                        try {
                            Permissions.set("permission." + p.getUniqueId(), perm.ordinal());
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // A lower stored ordinal grants more rights, so it satisfies any higher id
    public static boolean hasAtLeast(Player p, int id) {
        // Example: a stored 3 satisfies id 5 but not id 2; ids above 12 and players with no entry
        // always get false.
        if (id <= 12) {
            if (Permissions.contains("permission." + p.getUniqueId())) {
                // The stored value must be an Integer, or the cast fails.
                int perm = (Integer) Permissions.get("permission." + p.getUniqueId());
                if (perm <= id) {
                    return true;
                } else {
                    return false;
                }
            } else return false;
        } else return false;
    }

    public static boolean hasPermission(Player p) {
        if (Permissions.contains("permission." + p.getUniqueId())) {
            return true;
        } else return false;
    }
}
