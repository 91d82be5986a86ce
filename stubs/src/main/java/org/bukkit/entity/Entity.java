// Stand-in for the Paper API's Entity: only the members the plugin calls.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    /**
     * Fire and freeze ticks stay as set here, while in the game they count down tick by tick.
     */
    private int fireTicks;
    private int freezeTicks;
    private boolean valid = true;
    private boolean persistent;
    private boolean customNameVisible;
    private Component customName;

    // A new entity stands in the world of its location.
    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().addEntity(this);
    }

    public String getName() {
        return customName == null ? getClass().getSimpleName() : Server.plain(customName);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * This always moves the entity and returns true; Bukkit's teleport can fail and return false.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void playEffect(EntityEffect effect) {
        Bukkit.getServer().show("effect " + effect + " on " + getName());
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public int getFreezeTicks() {
        return freezeTicks;
    }

    /**
     * There is no check here, while Bukkit's setFreezeTicks rejects a negative count.
     */
    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        valid = false;
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}
