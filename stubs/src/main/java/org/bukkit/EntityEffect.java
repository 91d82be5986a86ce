// Stand-in for the Paper API's EntityEffect: only the members the plugin calls.
package org.bukkit;

public enum EntityEffect {
    TELEPORT_ENDER, SHIELD_BREAK, VILLAGER_SPLASH, ENTITY_POOF
}
