package me.fenvonex.arcane;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Effects for each magic index. All share one signature so Arcane can dispatch them uniformly. Hit
 * counts are kept per attacker, not per target, so one teleport counter spans every target that
 * player hits. Several effects read freeze ticks set by frost, so effects interact across hits.
 */
public final class Swords {
        
    // HashMap to track the number of hits for each player
    private static final HashMap<UUID, Integer> playerHitCounts = new HashMap<>();
        
    public static void flame(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // set flames on the entity

            Location loc = event.getEntity().getLocation();
            // A frozen attacker gets no 30% bonus and inflicts no slowness.
            if (plr.getFreezeTicks() > 0){
                event.setDamage(event.getDamage());
            } else {
                event.setDamage(event.getDamage() * 1.3);
            }
            LivingEntity livdmg = (LivingEntity) damaged;
            damaged.setFireTicks(50);  // Set the entity on fire for 2.5 seconds
            
            // Slowness lasts 60 ticks (3 s) at amplifier 1, which is level II.
            if (event.getFinalDamage() > 0 && plr.getFreezeTicks() <= 0) {
                livdmg.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 20 * 3, 1));
            }
            
            // Flame burst effect
            Color colorstart = Color.RED;
            Color colorend = Color.AQUA;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 3);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc, 50, dustTransition);
        }

        public static void frost(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // set the entity frozen
            Location loc = event.getEntity().getLocation().add(0, 1, 0);
            
            event.setDamage(event.getDamage() * 1.2);
            
            // While frozen, a player's own flame, lightning, blood and poison hits lose their
            // bonuses. A frozen target is also not lifted by teleport.
            damaged.setFreezeTicks(80);

            Color colorstart = Color.BLUE;
            Color colorend = Color.SILVER;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 3);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc, 50, dustTransition);
        }

        public static void teleport(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // teleport the entity away
            Location loc = event.getEntity().getLocation();
            damaged.playEffect(EntityEffect.TELEPORT_ENDER);
            // Frozen targets, and hits dealing no damage, neither lift the target nor advance the
            // counter.
            if (event.getFinalDamage() > 0 && damaged.getFreezeTicks() <= 0) {
                // Increment the hit count for the player
                int hitCount = playerHitCounts.getOrDefault(plr.getUniqueId(), 0);
                hitCount++;

                // Reset the hit count to 0 after exceeding 5
                if (hitCount > 5) {
                    // The counter cycles 1, 2, 3, 4, 5, 0, so the lifts are 1.5, 2.5, 3.5, 4.5,
                    // 5.5, then 0.5 blocks.
                    hitCount = 0;
                }

                // Update the player's hit count
                playerHitCounts.put(plr.getUniqueId(), hitCount);

                // Teleport the entity up by (0.5 + hit count) blocks
                double teleportHeight = 0.5 + hitCount;
                damaged.teleport(damaged.getLocation().add(0, teleportHeight, 0));
            }
            Color colorstart = Color.PURPLE;
            Color colorend = Color.FUCHSIA;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 4);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc, 50, dustTransition);
        }

        public static void lightning(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // Strike a lightning effect at the entity
            Location loc = event.getEntity().getLocation();

            // The 1.5x bonus applies only when the attacker is neither frozen nor burning.
            if (plr.getFreezeTicks() <= 0 && plr.getFireTicks() <= 0){
                event.setDamage(event.getDamage() * 1.5);
            } else {
                event.setDamage(event.getDamage());
            }

            if (event.getFinalDamage() > 0) {
                damaged.playEffect(EntityEffect.SHIELD_BREAK);
                // strikeLightningEffect is visual only and causes no lightning damage or fire.
                plr.getWorld().strikeLightningEffect(loc);
                // The attacker pays with 2 s of Slowness II.
                plr.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 20 * 2, 1));

            }
            plr.playEffect(EntityEffect.VILLAGER_SPLASH);
            Color colorstart = Color.YELLOW;
            Color colorend = Color.BLACK;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 5);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc, 20, dustTransition);
        }

        public static void blood(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            Location loc = event.getEntity().getLocation();
            if (plr.getFreezeTicks() > 0){
                event.setDamage(event.getDamage() / 1.15);
            }
            // Heals damage / 2.5 only if the result stays at or below 20; the heal is not capped.
            // For example, 10 damage heals 4, but at 17 health 17 + 4 = 21, so nothing is healed.
            if (plr.getHealth() + (event.getDamage() / 2.5) <= 20 && event.getFinalDamage() > 0) {
                plr.setHealth(plr.getHealth() + (event.getDamage() / 2.5));
            }
            damaged.playEffect(EntityEffect.ENTITY_POOF);
            // Particle effects 
            Color colorstart = Color.RED;
            Color colorend = Color.GREEN;
            
            // Create a DustTransition with the selected colors
            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 6);
            
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc.add(0, 1, 0), 20, dustTransition);
            // loc was raised one block by the add above, because add changes the Location in
            // place.
            plr.getWorld().spawnParticle(Particle.HEART, loc, 10);
        }

        public static void poison(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // apply poison and other effects
            Location loc = event.getEntity().getLocation();
            // Damage is always reduced; for example, 8 becomes about 6.96.
            event.setDamage(event.getDamage() / 1.15);
            LivingEntity livdmg = (LivingEntity) damaged;
            damaged.playEffect(EntityEffect.ENTITY_POOF);
            // A frozen attacker applies none of the potion effects but still loses the damage.
            // Nausea is added only if the target is already poisoned.
            if (plr.getFreezeTicks() <= 0) {
                // Check if the entity is already poisoned
                if (livdmg.hasPotionEffect(PotionEffectType.POISON)) {
                    // Apply Nausea effect to an already poisoned entity
                    livdmg.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 20 * 2, 2));
                } 

                // Apply Poison effect (always applied)
                // Check if the player has the Poison potion effect
                if (plr.hasPotionEffect(PotionEffectType.POISON)) {
                    // Apply a stronger Poison effect when the player is poisoned
                    livdmg.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 20, 5));
                } else {
                    // Default poison effect if the player doesn't have poison
                    livdmg.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 20, 2));
                }
            }
            Color colorstart = Color.GREEN;
            Color colorend = Color.GRAY;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 3);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc.add(0, 1, 0), 50, dustTransition);
        }

        public static void shadow(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            Location loc = event.getEntity().getLocation();
            LivingEntity livingEntity= (LivingEntity) damaged;
            event.setDamage(event.getDamage() / 1.15);

            int max = 6;
            int min = -6;
            
            // first creates the source of randomness 
            Random rand = new Random(); 
            Random rand2 = new Random(); 
    
            // generates a random integer 
            int x = rand.nextInt(max - min + 1) + min;
            int z = rand2.nextInt(max - min + 1) + min;

            Location nloc = loc.add(x, 0, z);

            damaged.playEffect(EntityEffect.TELEPORT_ENDER);
            // The teleport needs two air blocks and a hit that dealt damage. Blindness and glowing
            // below apply either way.
            if (nloc.getBlock().getType() == Material.AIR && nloc.clone().add(0, 1, 0).getBlock().getType() == Material.AIR && event.getFinalDamage() > 0) {
                damaged.teleport(nloc);
            }
            livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20 * 3, 0));
            // The attacker glows for 15 ticks.
            plr.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 15, 0));

            Color colorstart = Color.BLACK;
            Color colorend = Color.SILVER;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 5);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, loc, 20, dustTransition);            
        }

        public static void swap(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // swap with the entity
            Location plrLocation = plr.getLocation();
            // Both locations are captured before either teleport, so each side ends up at the
            // other's original spot.
            Location entityLocation = damaged.getLocation();

            // Swap player's position with the entity
            if (event.getFinalDamage() > 0) {
                plr.teleport(entityLocation);  // Teleport player to the entity's location
                damaged.teleport(plrLocation);  // Teleport entity to the player's location
            }
            damaged.playEffect(EntityEffect.TELEPORT_ENDER);

            Color colorstart = Color.PURPLE;
            Color colorend = Color.BLACK;

            Particle.DustTransition dustTransition = new Particle.DustTransition(colorstart, colorend, 3);
            // Play particle effect
            // Spawn particle effect
            plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION,entityLocation.add(0, 1, 0), 50, dustTransition);

        }

        public static void earth(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // Get the player's location at the time of the attack
            Location plrLocation = plr.getLocation();

            // Create a list of nearby entities within 3 blocks
            Collection<LivingEntity> entities = plrLocation.getNearbyLivingEntities(3);
            // Knockback hits every living entity within 3 blocks, not just the one struck. The
            // ring has 36 points, one every 10 degrees.
            event.setDamage(event.getDamage() / 1.15);

            // Visual effect for the radius (green-to-brown circular effect)
            for (double angle = 0; angle < 360; angle += 10) {
                double radians = Math.toRadians(angle);
                double x = 3 * Math.cos(radians); // x component of the circle
                double z = 3 * Math.sin(radians); // z component of the circle
                Location particleLocation = plrLocation.clone().add(x, 0, z);
                Particle.DustTransition dustTransition = new Particle.DustTransition(Color.GREEN, Color.fromRGB(102, 71, 40), 3);
                plr.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, particleLocation, 15, dustTransition); // Smaller particle count around each point
            }

            // Loop through nearby entities and apply knockback
            for (LivingEntity livingEntity : entities) {
                // Skip the player themselves
                if (livingEntity == plr) continue;

                // Calculate the direction vector from the player to the entity
                Vector direction = livingEntity.getLocation().toVector().subtract(plr.getLocation().toVector());
                direction.normalize();

                // Scale the velocity for the knockback force
                if (event.getFinalDamage() > 0){
                    direction.multiply(1.5);
                } else {
                    direction.multiply(1.15);
                }
                // Y is replaced after scaling, so the horizontal push is 1.5 (or 1.15 when no
                // damage landed) with a fixed upward 0.5.
                direction.setY(0.5);  // Slight vertical lift

                // Apply the velocity to throw the entity away from the player
                livingEntity.setVelocity(direction);
            }
        }


        public static void wind(EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
            // Get the player's location at the time of the attack
            Location plrLocation = plr.getLocation();

            // Create a list of nearby entities within 5 blocks
            Collection<LivingEntity> entities = plrLocation.getNearbyLivingEntities(5);
            // Pulls every living entity within 5 blocks. The effect draws 6 rings of 36 points
            // with 5 crits each, 1080 particles per hit.
            event.setDamage(event.getDamage() / 1.15);

            // Visual effect: rings around the player from 5 blocks up down to the player's height
            for (double distance = 0; distance < 6; distance += 1) {
                for (double angle = 0; angle < 360; angle += 10) {
                    double radians = Math.toRadians(angle);
                    double x = 5 * Math.cos(radians); // x component of the circle
                    double z = 5 * Math.sin(radians); // z component of the circle
                    // Y offset goes from 5 down to 0 as distance increases
                    // distance 0 gives |0 - 5| = 5, and distance 5 gives 0.
                    double y = Math.abs(distance - 5);  // Y offset from 5 to 0
                    
                    Location particleLocation = plrLocation.clone().add(x, y, z);
                    plr.getWorld().spawnParticle(Particle.CRIT, particleLocation, 5); // Smaller particle count around each point
                }
            }

            // Loop through nearby entities and apply knockback
            for (LivingEntity livingEntity : entities) {
                // Skip the player themselves
                if (livingEntity == plr) continue;

                // Calculate the direction vector from the player to the entity
                Vector direction = livingEntity.getLocation().toVector().subtract(plr.getLocation().toVector());
                direction.normalize();

                // Scale the velocity for the knockback force
                if (event.getFinalDamage() > 0){
                    direction.multiply(1.5);
                } else {
                    direction.multiply(1.25);
                }
                // Reverses the vector so entities are pulled toward the player instead of pushed
                // away.
                direction.multiply(-1);
                direction.setY(0.5);  // Slight vertical lift

                // Apply the velocity to pull the entity toward the player
                livingEntity.setVelocity(direction);
            }
        }
    }
