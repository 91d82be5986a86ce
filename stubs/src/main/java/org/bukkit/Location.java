// Stand-in for the Paper API's Location: a point in a world. add() and setY() change it in place.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x;
    private double y;
    private double z;

    /**
     * Holds no yaw or pitch, which Bukkit's Location also carries.
     */
    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public void setY(double y) {
        this.y = y;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location clone() {
        return new Location(world, x, y, z);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    // The living entities of this world within radius blocks on each axis.
    public Collection<LivingEntity> getNearbyLivingEntities(double radius) {
        return world.getEntities().stream()
            .filter(e -> e instanceof LivingEntity)
            .filter(e -> Math.abs(e.getLocation().x - x) <= radius && Math.abs(e.getLocation().y - y) <= radius && Math.abs(e.getLocation().z - z) <= radius)
            .map(e -> (LivingEntity) e).toList();
    }

    @Override
    public String toString() {
        // Gives only the coordinates in the Vector's form; Bukkit's Location.toString also names
        // the world, yaw and pitch.
        return toVector().toString();
    }
}
