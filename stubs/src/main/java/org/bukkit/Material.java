/*
 * Holds only a few of Bukkit's materials, so valueOf on any other name, such as DIRT, throws here,
 * while Bukkit returns that constant.
 */
package org.bukkit;

/**
 * Stand-in for the Bukkit server API: the materials the plug-in and the console use, each marked
 * as a placeable block or not.
 */
public enum Material {
    AIR(true), STONE(true), IRON_ORE(true), GOLD_ORE(true), DIAMOND_ORE(true),
    BLACK_STAINED_GLASS_PANE(true), LIME_WOOL(true), RED_WOOL(true), SPRUCE_SIGN(true),
    LEVER(true), REDSTONE_TORCH(true),
    STICK(false), ARROW(false), REDSTONE(false), WRITABLE_BOOK(false), WRITTEN_BOOK(false), EXPERIENCE_BOTTLE(false),
    WHITE_DYE(false), LIGHT_BLUE_DYE(false), MAGENTA_DYE(false), RED_DYE(false),
    WOODEN_SWORD(false), STONE_SWORD(false), GOLDEN_SWORD(false), IRON_SWORD(false), DIAMOND_SWORD(false), NETHERITE_SWORD(false),
    WOODEN_AXE(false), STONE_AXE(false), GOLDEN_AXE(false), IRON_AXE(false), DIAMOND_AXE(false), NETHERITE_AXE(false),
    WOODEN_PICKAXE(false), STONE_PICKAXE(false), GOLDEN_PICKAXE(false), IRON_PICKAXE(false), DIAMOND_PICKAXE(false), NETHERITE_PICKAXE(false),
    BOW(false), CROSSBOW(false), TRIDENT(false), TOTEM_OF_UNDYING(false), IRON_INGOT(false), GOLD_INGOT(false),
    BEEF(false), PORKCHOP(false), MUTTON(false), ROTTEN_FLESH(false), COOKED_BEEF(false), COOKED_PORKCHOP(false), COOKED_MUTTON(false);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
