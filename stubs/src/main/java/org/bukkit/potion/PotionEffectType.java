// Stand-in for the Paper API's PotionEffectType: only the members the plugin calls.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOWNESS, NAUSEA, POISON, BLINDNESS, GLOWING
}
