/*
 * Defines thirteen access levels whose ordinals 0 to 12 are saved per player UUID under
 * "permission.<uuid>" in Permissions, with a lower number meaning more access. The static methods
 * write, compare and test for that saved number.
 */
package me.belvolio.edititem.permissions;

import java.io.IOException;

import me.belvolio.edititem.utils.Permissions;

import org.bukkit.entity.Player;

public enum Permission {

    EDIT_FULL_ACCESS, //0000
    EDIT_CHANGE_RARITY, //0001
    EDIT_ADD_ABILITY, //0002
    EDIT_ADD_DESCRIPTION, //0003
    EDIT_USE_LEGENDARY, //0004
    EDIT_USE_SUPREME, //0005
    EDIT_USE_PREMIUM, //0006
    EDIT_USE_COMMON, //0007
    EDIT_CREATE_LEGENDARY, //0008
    EDIT_CREATE_SUPREME, //0009
    EDIT_CREATE_PREMIUM, //0010
    EDIT_CREATE_COMMON, //0011
    EDIT_BANNED; //0012


    public static void setPermission(Player p, int id) {
        if (id > 12 || id < 0) {
            return;
        }

        for (Permission perm : Permission.values()) {
            if (perm.ordinal() == id) {
                try {
                    // The key is cleared before the new ordinal is written, and a failure on
                    // either write is only printed.
                    Permissions.set("permission." + p.getUniqueId(), null);
                    Permissions.set("permission." + p.getUniqueId(), perm.ordinal());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    public static boolean hasAtLeast(Player p, int id) {
        if (id > 12 || !Permissions.contains("permission." + p.getUniqueId())) {
            return false;
        }

        int perm = (int) Permissions.get("permission." + p.getUniqueId());

        // A player passes when their level is the requested one or lower: a stored 2 passes id 5
        // but fails id 1.
        if (perm <= id) {
            return true;
        }

        return false;
    }

    /**
     * True for any saved level, including 12, the banned level.
     */
    public static boolean hasPermission(Player p) {
        if (Permissions.contains("permission." + p.getUniqueId())) {
            return true;
        }
        return false;
    }
}
