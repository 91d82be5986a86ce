// Stand-in for the Paper API's World: its entities and the blocks set in it; what it shows is
// recorded on the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 0, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, List.of(x, y, z));
    }

    // The y of the highest non-air block of the column, or the world's bottom (-64) if none.
    public int getHighestBlockYAt(int x, int z) {
        return blocks.entrySet().stream()
            .filter(b -> b.getKey().get(0) == x && b.getKey().get(2) == z && b.getValue() != Material.AIR)
            .mapToInt(b -> b.getKey().get(1)).max().orElse(-64);
    }

    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    // Villagers are the only type this stand-in spawns.
    public Entity spawnEntity(Location location, EntityType type) {
        return new Villager(location);
    }

    // The entities still in this world: remove() takes one out.
    public List<Entity> getEntities() {
        return entities.stream().filter(Entity::isValid).toList();
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        Bukkit.getServer().show("particle " + particle + " x" + count + " at " + location);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        Bukkit.getServer().show("particle " + particle + " " + data + " x" + count + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location, count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().show("sound " + sound + " at " + location);
    }

    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().show("lightning effect at " + location);
    }
}
