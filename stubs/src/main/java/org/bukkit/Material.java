// Stand-in for the Paper API's Material: only the members the plugin calls.
package org.bukkit;

public enum Material {
    WOODEN_SWORD, IRON_SWORD, GOLDEN_SWORD, DIAMOND_SWORD, NETHERITE_SWORD, GOLDEN_AXE, TRIDENT, EMERALD, DIAMOND, AIR, GRASS_BLOCK
}
