// Stand-in for the Paper API's Sound: only the members the plugin calls.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT
}
