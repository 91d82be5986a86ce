/*
 * Tests the Arcane plugin end to end: the greeting it logs and the instance it keeps on enable,
 * the trader it schedules, and the effect each magic sword has on a hit. The weapon and sword
 * helpers build items whose custom model data picks the magic. The hit helpers fire an
 * EntityDamageByEntityEvent through the plugin manager and return the damage the plugin's listener
 * leaves on it. Visible effects are checked through the server's shown list, and entity state is
 * read off the player, the target and the world's villagers.
 */
package me.fenvonex.arcane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test boots the stand-in server, loads the plugin through plugin.yml, then ticks and fires
// hits as the game would.
class ArcaneTest {
    /**
     * Replaced before each test by start(); a few tests start their own server and plugin and
     * overwrite these fields.
     */
    private Server server;
    private World world;
    private Plugin plugin;
    private Player player;
    private LivingEntity target;

    @BeforeEach
    void start() throws Exception {
        server = Server.start("world");
        world = server.getWorld("world");
        plugin = server.loadPlugin();
        // The player stands one block west of the target on the same row, so the swap, earth and
        // wind expectations below come out as whole offsets along x.
        player = new Player("Steve", new Location(world, 0.5, 1, 0.5));
        target = new LivingEntity(new Location(world, 1.5, 1, 0.5));
    }

    /**
     * A null modelData leaves the item with no custom model data, which the cooldown test uses.
     */
    static ItemStack weapon(Material type, Integer modelData) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setCustomModelData(modelData);
        item.setItemMeta(meta);
        return item;
    }

    static ItemStack sword(String magic) {
        // The model data is 917 plus the magic's index in SwordTrader.magics, so the first magic
        // gets 917; an unknown name makes indexOf give -1 and the data 916.
        return weapon(Material.DIAMOND_SWORD, 917 + List.of(SwordTrader.magics).indexOf(magic));
    }

    /**
     * Returns the damage after all listeners ran, so a multiplier shows directly: Flame turns 10
     * into 13.
     */
    double hit(Entity damager, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, damage);
        server.getPluginManager().callEvent(event);
        return event.getDamage();
    }

    double hit(String magic, double damage) {
        // Only the main hand is replaced; an off-hand item set earlier stays.
        player.getInventory().setItemInMainHand(sword(magic));
        return hit(player, damage);
    }

    List<Villager> traders() {
        return world.getEntities().stream().filter(e -> e instanceof Villager).map(e -> (Villager) e).toList();
    }

    @Test
    void startLogsGreetingKeepsInstanceAndRegistersListener() throws Exception {
        List<String> log = new ArrayList<>();
        Logger logger = Logger.getLogger("Arcane");
        Handler handler = new Handler() {
            public void publish(LogRecord record) { log.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        logger.addHandler(handler);
        server = Server.start("world");
        plugin = server.loadPlugin();
        logger.removeHandler(handler);
        assertEquals(List.of("GOOOOD MORNING VIETNAMM"), log);
        assertSame(plugin, Arcane.getInstance());
        // The listener is registered only if this hit is changed: 10 × 1.3 = 13.
        assertEquals(13, hit("Flame", 10), 1e-9);
    }

    @Test
    void traderAppearsAtEnableAndEvery12000Ticks() {
        for (int x = 0; x <= 50; x++) {
            // The ground top in column (x, z) is at y (x + z) % 4, so (3, 2) has its top block at
            // y 1 and a trader there stands at y 2.
            for (int z = 0; z <= 50; z++) world.getBlockAt(x, (x + z) % 4, z).setType(Material.GRASS_BLOCK);
        }
        // Nothing spawns during onEnable itself; the first trader appears on the first tick.
        assertTrue(traders().isEmpty());
        server.tick(1);
        Villager trader = traders().get(0);
        Location at = trader.getLocation();
        assertTrue(at.getX() >= 0 && at.getX() <= 50 && at.getZ() >= 0 && at.getZ() <= 50, at.toString());
        assertEquals((at.getBlockX() + at.getBlockZ()) % 4 + 1, at.getY());
        assertEquals("Arcane Trader", Server.plain(trader.customName()));
        assertEquals(TextColor.fromHexString("#2efff5"), trader.customName().color());
        assertTrue(trader.isCustomNameVisible() && trader.isPersistent());
        assertEquals(Villager.Profession.CLERIC, trader.getProfession());
        assertEquals(5, trader.getVillagerLevel());
        assertTrue(server.shown.contains("broadcast: An Arcane Trader has spawned!"));
        assertTrue(server.shown.contains("sound ENTITY_ENDERMAN_TELEPORT at " + at));
        assertTrue(server.shown.contains("particle PORTAL x50 at " + at));
        // This is tick 12000 overall; the first trader left at tick 1201 and the next is not yet
        // due.
        server.tick(11999);
        assertTrue(traders().isEmpty());
        // Tick 12001 brings the second trader, 12000 ticks after the first.
        server.tick(1);
        assertEquals(1, traders().size());
    }

    @Test
    void traderOffersOneArcaneSwordAtItsPrice() {
        server.tick(1);
        List<MerchantRecipe> recipes = traders().get(0).getRecipes();
        assertEquals(1, recipes.size());
        MerchantRecipe trade = recipes.get(0);
        assertEquals(1, trade.getMaxUses());
        ItemStack sword = trade.getResult();
        // Diamond price by sword type; every trade also asks 10 emeralds first. An iron sword
        // costs 30 diamonds.
        Map<Material, Integer> diamonds = Map.of(Material.WOODEN_SWORD, 15, Material.GOLDEN_SWORD, 25, Material.IRON_SWORD, 30, Material.DIAMOND_SWORD, 50, Material.GOLDEN_AXE, 1);
        assertTrue(diamonds.containsKey(sword.getType()), sword.getType().toString());
        ItemMeta meta = sword.getItemMeta();
        // Index of the magic in SwordTrader.magics; the valid data range is 917 to 926.
        int magic = meta.getCustomModelData() - 917;
        assertTrue(magic >= 0 && magic <= 9, "model data " + meta.getCustomModelData());
        assertEquals(ItemRarity.EPIC, meta.getRarity());
        assertEquals("Arcane Sword", Server.plain(meta.displayName()));
        assertEquals("A sword infused with " + SwordTrader.magics[magic] + " magic.", Server.plain(meta.lore().get(0)));
        List<ItemStack> price = trade.getIngredients();
        assertEquals(List.of(Material.EMERALD, Material.DIAMOND), price.stream().map(ItemStack::getType).toList());
        assertEquals(10, price.get(0).getAmount());
        assertEquals(diamonds.get(sword.getType()), price.get(1).getAmount());
    }

    @Test
    void traderLeavesAfter1200Ticks() {
        server.tick(1);
        Villager trader = traders().get(0);
        // The trader came at tick 1; at tick 1200 it is still there, and at tick 1201, 1200 ticks
        // after it came, it is gone.
        server.tick(1199);
        assertTrue(trader.isValid());
        server.tick(1);
        assertFalse(trader.isValid());
        assertTrue(traders().isEmpty());
        assertTrue(server.shown.contains("particle CLOUD x50 at " + trader.getLocation()));
    }

    @Test
    void flameBurnsAndSlowsTarget() {
        // Flame multiplies by 1.3, sets 50 fire ticks and gives Slowness II, which is amplifier 1,
        // for 60 ticks.
        assertEquals(13, hit("Flame", 10), 1e-9);
        assertEquals(50, target.getFireTicks());
        assertEquals(60, target.getPotionEffect(PotionEffectType.SLOWNESS).getDuration());
        assertEquals(1, target.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
    }

    @Test
    void frostFreezesTarget() {
        // Frost multiplies by 1.2 and sets 80 freeze ticks.
        assertEquals(12, hit("Frost", 10), 1e-9);
        assertEquals(80, target.getFreezeTicks());
    }

    @Test
    void teleportLiftsTarget() {
        hit("Teleport", 10);
        // The first teleport of a fresh plugin lifts by 1.5, from y 1 to 2.5.
        assertEquals(2.5, target.getLocation().getY(), 1e-9);
        assertTrue(server.shown.contains("effect TELEPORT_ENDER on LivingEntity"));
    }

    @Test
    void lightningStrikesAndSlowsAttacker() {
        // Lightning multiplies by 1.5 and slows the attacker rather than the target.
        assertEquals(15, hit("Lightning", 10), 1e-9);
        assertTrue(server.shown.contains("lightning effect at " + target.getLocation()));
        assertEquals(40, player.getPotionEffect(PotionEffectType.SLOWNESS).getDuration());
        assertEquals(1, player.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
    }

    @Test
    void bloodHealsAttacker() {
        player.setHealth(10);
        // Blood leaves the damage at 10 and heals the attacker by 4, from 10 to 14.
        assertEquals(10, hit("Blood", 10), 1e-9);
        assertEquals(14, player.getHealth(), 1e-9);
    }

    @Test
    void poisonPoisonsTarget() {
        // Poison divides by 1.15, so 10 becomes about 8.70; nausea comes only when the target was
        // already poisoned.
        assertEquals(10 / 1.15, hit("Poison", 10), 1e-9);
        assertEquals(2, target.getPotionEffect(PotionEffectType.POISON).getAmplifier());
        assertEquals(20, target.getPotionEffect(PotionEffectType.POISON).getDuration());
        assertFalse(target.hasPotionEffect(PotionEffectType.NAUSEA));
    }

    @Test
    void shadowMovesTargetBlindsItAndMakesAttackerGlow() {
        assertEquals(10 / 1.15, hit("Shadow", 10), 1e-9);
        // Shadow moves the target a whole number of blocks, at most 6, along x and z. No blocks
        // are set in this test.
        double dx = target.getLocation().getX() - 1.5;
        double dz = target.getLocation().getZ() - 0.5;
        assertTrue(Math.abs(dx) <= 6 && Math.abs(dz) <= 6 && dx == Math.rint(dx) && dz == Math.rint(dz), dx + ", " + dz);
        assertEquals(1.0, target.getLocation().getY(), 1e-9);
        assertEquals(60, target.getPotionEffect(PotionEffectType.BLINDNESS).getDuration());
        assertEquals(15, player.getPotionEffect(PotionEffectType.GLOWING).getDuration());
    }

    @Test
    void swapChangesPlaces() {
        hit("Swap", 10);
        // Attacker and target trade places: x 0.5 and 1.5 swap.
        assertEquals(1.5, player.getLocation().getX(), 1e-9);
        assertEquals(0.5, target.getLocation().getX(), 1e-9);
    }

    @Test
    void earthThrowsEntitiesAway() {
        assertEquals(10 / 1.15, hit("Earth", 10), 1e-9);
        // Earth pushes 1.5 along the direction from the player to the target and 0.5 up; the
        // player itself gets no velocity.
        assertVelocity(1.5, 0.5, 0, target.getVelocity());
        assertVelocity(0, 0, 0, player.getVelocity());
    }

    @Test
    void windPullsEntitiesIn() {
        assertEquals(10 / 1.15, hit("Wind", 10), 1e-9);
        // Wind is Earth reversed: 1.5 toward the player, still 0.5 up.
        assertVelocity(-1.5, 0.5, 0, target.getVelocity());
        assertVelocity(0, 0, 0, player.getVelocity());
    }

    @Test
    void offHandMagicActsAfterMainHand() {
        player.getInventory().setItemInOffHand(sword("Frost"));
        // Both swords cast on the same hit: 10 × 1.3 × 1.2 = 15.6, and both fire and freeze land.
        assertEquals(10 * 1.3 * 1.2, hit("Flame", 10), 1e-9);
        assertEquals(50, target.getFireTicks());
        assertEquals(80, target.getFreezeTicks());
    }

    /**
     * Component by component, within 1e-9.
     */
    static void assertVelocity(double x, double y, double z, Vector velocity) {
        assertEquals(x, velocity.getX(), 1e-9);
        assertEquals(y, velocity.getY(), 1e-9);
        assertEquals(z, velocity.getZ(), 1e-9);
    }

    @Test
    void onlyChargedPlayerHitsWithMagicWeaponsCast() {
        // A cooldown of 0.7 casts nothing and 0.71 casts, so the charge needed lies between them.
        player.setAttackCooldown(0.7f);
        assertEquals(10, hit("Flame", 10));
        player.setAttackCooldown(0.71f);
        assertEquals(13, hit("Flame", 10), 1e-9);
        target.setFireTicks(0);
        player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        assertEquals(10, hit(player, 10));
        // These four cases keep damage at 10: an empty hand, the right data on a wrong material, a
        // diamond sword without data, and data 927, one past the last magic.
        player.getInventory().setItemInMainHand(weapon(Material.EMERALD, 917));
        assertEquals(10, hit(player, 10));
        player.getInventory().setItemInMainHand(weapon(Material.DIAMOND_SWORD, null));
        assertEquals(10, hit(player, 10));
        player.getInventory().setItemInMainHand(weapon(Material.DIAMOND_SWORD, 927));
        assertEquals(10, hit(player, 10));
        // A non-player damager never casts.
        assertEquals(10, hit(new Villager(new Location(world, 0, 1, 0)), 10));
    }

    @Test
    void missingWorldSkipsOnlyThatCycle() throws Exception {
        // A server with no worlds, so the trader due on the first tick finds no world and spawns
        // nothing.
        server = Server.start();
        server.loadPlugin();
        server.tick(1);
        world = server.createWorld("world");
        // With the world now present, the 12000-tick schedule still holds: nothing until tick
        // 12000, one trader at tick 12001.
        server.tick(11999);
        assertTrue(traders().isEmpty());
        server.tick(1);
        assertEquals(1, traders().size());
    }

    @Test
    void frozenOrBurningAttackerLosesBonuses() {
        // A frozen attacker gets no Flame, Lightning or Poison bonus, and Blood then divides by
        // 1.15 instead of keeping 10.
        player.setFreezeTicks(100);
        assertEquals(10, hit("Flame", 10), 1e-9);
        assertFalse(target.hasPotionEffect(PotionEffectType.SLOWNESS));
        assertEquals(10, hit("Lightning", 10), 1e-9);
        assertEquals(10 / 1.15, hit("Blood", 10), 1e-9);
        assertEquals(10 / 1.15, hit("Poison", 10), 1e-9);
        assertFalse(target.hasPotionEffect(PotionEffectType.POISON));
        player.setFreezeTicks(0);
        // Burning takes away the Lightning bonus as well.
        player.setFireTicks(100);
        assertEquals(10, hit("Lightning", 10), 1e-9);
    }

    @Test
    void teleportCounterCyclesAndSparesFrozenTarget() {
        // Each hit lifts 1 more than the last, from 1.5 up to 5.5, then the seventh lift starts
        // again at 0.5.
        for (double lift : new double[] {1.5, 2.5, 3.5, 4.5, 5.5, 0.5}) {
            double y = target.getLocation().getY();
            hit("Teleport", 10);
            assertEquals(y + lift, target.getLocation().getY(), 1e-9);
        }
        // A frozen target is not lifted at all.
        target.setFreezeTicks(80);
        double y = target.getLocation().getY();
        hit("Teleport", 10);
        assertEquals(y, target.getLocation().getY(), 1e-9);
    }

    @Test
    void bloodHealsNothingPast20() {
        // 17 + 4 would pass 20, so no healing happens at all, rather than healing up to 20.
        player.setHealth(17);
        hit("Blood", 10);
        assertEquals(17, player.getHealth(), 1e-9);
    }

    @Test
    void poisonedAttackerPoisonsHarderAndPoisonedTargetGetsNausea() {
        // A poisoned attacker raises the target's poison amplifier from 2 to 5.
        player.addPotionEffect(new org.bukkit.potion.PotionEffect(PotionEffectType.POISON, 100, 0));
        hit("Poison", 10);
        assertEquals(5, target.getPotionEffect(PotionEffectType.POISON).getAmplifier());
        assertFalse(target.hasPotionEffect(PotionEffectType.NAUSEA));
        // The second hit finds the target already poisoned, so nausea is added.
        hit("Poison", 10);
        assertTrue(target.hasPotionEffect(PotionEffectType.NAUSEA));
    }

    @Test
    void shadowStaysWhenSpotIsNotAir() {
        // Every spot in reach has one of its two blocks filled, the lower or the upper by turns.
        for (int x = -5; x <= 7; x++) {
            // The filled block sits at y 1 + |x + z| % 2: at (0, 0) it is the lower one at y 1,
            // and at (1, 0) the upper one at y 2. x from -5 to 7 and z from -6 to 6 cover every
            // spot within 6 of the target.
            for (int z = -6; z <= 6; z++) world.getBlockAt(x, 1 + Math.abs(x + z) % 2, z).setType(Material.GRASS_BLOCK);
        }
        for (int i = 0; i < 10; i++) {
            hit("Shadow", 10);
            // Ten tries show that the target never moves when the spot it would land on holds a
            // block.
            assertEquals("(1.50, 1.00, 0.50)", target.getLocation().toString());
        }
    }

    @Test
    void earthAndWindReachOnlyTheirRadius() {
        // near is 3 blocks from the player along z and far is 3.6, so Earth's reach ends between
        // them; both velocities point away from the player, not the target.
        LivingEntity near = new LivingEntity(new Location(world, 0.5, 1, 3.5));
        LivingEntity far = new LivingEntity(new Location(world, 0.5, 1, 4.1));
        hit("Earth", 10);
        assertVelocity(0, 0.5, 1.5, near.getVelocity());
        assertVelocity(0, 0, 0, far.getVelocity());
        // edge is 5 blocks from the player along x and beyond is 5.5, so Wind's reach ends between
        // them.
        LivingEntity edge = new LivingEntity(new Location(world, 5.5, 1, 0.5));
        LivingEntity beyond = new LivingEntity(new Location(world, 6.0, 1, -0.5));
        hit("Wind", 10);
        assertVelocity(-1.5, 0.5, 0, edge.getVelocity());
        assertVelocity(0, 0, 0, beyond.getVelocity());
    }
}
