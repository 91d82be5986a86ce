// Stand-in for the Paper API's ItemRarity: only the members the plugin calls.
package org.bukkit.inventory;

public enum ItemRarity {
    EPIC
}
