// Stand-in for the Paper API's LivingEntity: only the members the plugin calls.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private double health = 20;

    public LivingEntity(Location location) {
        super(location);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Health is capped at a fixed 20 in this stub, whereas Paper checks it against the
        // entity's max health.
        if (health < 0 || health > 20) throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and 20");
        this.health = health;
    }
}
