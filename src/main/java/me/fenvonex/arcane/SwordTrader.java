package me.fenvonex.arcane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class SwordTrader {

    // Define valid weapons that can be used in the trade
    static Material[] validWeapons = {Material.WOODEN_SWORD, Material.IRON_SWORD, Material.GOLDEN_SWORD, Material.DIAMOND_SWORD, Material.GOLDEN_AXE};
    /**
     * This order is shared with Arcane.doEventFor: index i is stored as model data 917 + i and
     * dispatched by that same index. Reordering or inserting entries changes the magic of swords
     * already sold.
     */
    static String[] magics = {"Flame", "Frost", "Teleport", "Lightning", "Blood", "Poison", "Shadow", "Swap", "Earth", "Wind"};

    // Material value map (values based on material type)
    private static final Map<Material, Integer> materialValues = new HashMap<>();
    static {
        // Diamond cost for each sword type.
        materialValues.put(Material.WOODEN_SWORD, 15);  // Wood
        materialValues.put(Material.GOLDEN_SWORD, 25);  // Gold
        materialValues.put(Material.IRON_SWORD, 30);    // Iron
        materialValues.put(Material.DIAMOND_SWORD, 50); // Diamond
        materialValues.put(Material.NETHERITE_SWORD, 64); // Netherite
    }

    // Get the value of a material, default to 1 if not found
    private static int getValue(Material material) {
        // Types missing from the map, such as GOLDEN_AXE, cost 1 diamond.
        return materialValues.getOrDefault(material, 1);
    }

    // Function to randomly select a valid weapon from the list
    private static Material getRandomWeapon() {
        Random random = new Random();
        return validWeapons[random.nextInt(validWeapons.length)];  // Randomly select a weapon
    }

    // Create a random magical sword
    private static ItemStack createSword() {
        ItemStack sword = new ItemStack(getRandomWeapon());  // Randomly pick a weapon
        ItemMeta meta = sword.getItemMeta();

        // Randomly select a magic effect and store it in customModelData
        Random random = new Random();
        // nextInt(10) gives 0 to 9, one value for each magic.
        int magicIndex = random.nextInt(magics.length);  // Ensure valid index range
        // Set a customModelData for each magic effect
        meta.setCustomModelData(917 + magicIndex);  // Arbitrary number, just to map to magic type

        // Set rarity to Epic directly
        meta.setRarity(ItemRarity.EPIC);  // Set the rarity to Epic

        // Set the lore to describe the sword's magical power
        meta.lore(Collections.singletonList(Component.text("A sword infused with " + magics[magicIndex] + " magic.")));
        meta.displayName(Component.text("Arcane Sword"));

        sword.setItemMeta(meta);  // Apply the updated meta to the sword
        return sword;
    }

    // Method to initialize the trader's trade
    private static void initTraderTrade(Villager trader) {
        // Create the trades based on the custom magical sword
        List<MerchantRecipe> trades = new ArrayList<>();

        // Generate a random sword
        ItemStack sword = createSword();

        // Add the trade (Arcane Sword for emeralds and diamonds)
        MerchantRecipe swordTrade = new MerchantRecipe(sword, 1);  // Sell 1 sword
        swordTrade.addIngredient(new ItemStack(Material.EMERALD, 10)); // Requires 10 emeralds
        // For example, a diamond sword costs 10 emeralds and 50 diamonds, and a golden axe costs
        // 10 emeralds and 1 diamond.
        swordTrade.addIngredient(new ItemStack(Material.DIAMOND, getValue(sword.getType()))); // Diamond count depends on the sword material

        trades.add(swordTrade);  // Add this trade to the list of trades
        // Replaces the villager's whole trade list, so this single offer is all it sells. With max
        // uses 1, it can be bought once.
        trader.setRecipes(trades);  // Set the villager's trades
    }

    // Method to spawn the trader
    private static Villager spawnTrader(Location location) {
        // Spawn a villager at the location
        Villager trader = (Villager) location.getWorld().spawnEntity(location, EntityType.VILLAGER);
        trader.customName(Component.text("Arcane Trader").color(TextColor.fromHexString("#2efff5")));
        trader.setCustomNameVisible(true);
        trader.setProfession(Villager.Profession.CLERIC);
        trader.setVillagerLevel(5);  // Make sure it can trade
        
        // Keeps the villager from despawning naturally before the scheduled removal.
        trader.setPersistent(true);  // Make sure the villager is persistent

        // Spawn particles at the trader's location
        location.getWorld().spawnParticle(Particle.PORTAL, location, 50, 1.0, 1.0, 1.0, 0.1);
        location.getWorld().playSound(location, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);

        // Initialize the trader's trade
        initTraderTrade(trader);

        return trader;
    }

    // Task to despawn the trader after 1200 ticks
    private static void scheduleTraderDespawn(Villager trader) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The trader may already be dead or unloaded; only a live one gets the effect and
                // is removed.
                if (trader.isValid()) {
                    // Spawn particles at the trader's location when despawning
                    trader.getWorld().spawnParticle(Particle.CLOUD, trader.getLocation(), 50, 1.0, 1.0, 1.0, 0.1);
                    trader.getWorld().playSound(trader.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
                    trader.remove();  // Despawn the trader
                }
            }
        }.runTaskLater(Arcane.getInstance(), 1200L);  // Runs after 1200 ticks (1 minute)
    }

    // Generate a random location near the spawn
    private static Location getRandomLocation(World world) {
        Random random = new Random();
        Random randomZ = new Random();
        // Offsets are 0 to 50 on each axis, so traders only appear toward positive X and Z from
        // spawn.
        int x = random.nextInt(51);
        int z = randomZ.nextInt(51);
        Location spawnLocation = world.getSpawnLocation().add(x, 0, z);
        // Adjust Y to ensure the trader doesn't spawn underground
        int y = world.getHighestBlockYAt(spawnLocation.getBlockX(), spawnLocation.getBlockZ()) + 1;
        // Y is one above the highest block so the villager stands on top of it.
        spawnLocation.setY(y);
        return spawnLocation;
    }

    // Method to spawn the trader periodically
    public static void spawnTraderPeriodically() {
        // The first run has delay 0, so a trader appears as soon as the plugin is enabled. Each
        // trader lives 1 minute of the 10 minute period, so normally only one exists at a time.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Get the world (modify here to get the correct world)
                World world = Bukkit.getWorld("world");
                // Skips only this cycle; the timer keeps running and tries again 10 minutes later.
                if (world == null) return;  // Ensure the world exists

                // Generate a random location for the trader within 50 blocks from spawn
                Location spawnLocation = getRandomLocation(world);

                // Spawn the trader and get the reference
                Villager trader = spawnTrader(spawnLocation);
                

                // Broadcast a message indicating the trader has spawned
                Bukkit.broadcast(Component.text("An ")
                    .append(Component.text("Arcane Trader").color(TextColor.fromHexString("#2efff5")))
                    .append(Component.text(" has spawned!")));

                // Schedule despawn after 1200 ticks (1 minute)
                scheduleTraderDespawn(trader);
            }
        }.runTaskTimer(Arcane.getInstance(), 0L, 12000L); // Runs every 10 minutes (12000 ticks)
    }
}
