// Stand-in for the Paper API's EntityType: only the members the plugin calls.
package org.bukkit.entity;

public enum EntityType {
    VILLAGER
}
