// The server's part, played on the stand-in of stubs/: starts a server with a world, loads the
// plugin from plugin.yml, ticks it and sends it a charged hit, printing what the plugin did.
package example;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class StartServer {
    public static void main(String[] args) throws Exception {
        // 1. A server with a world named "world" and a layer of ground around spawn.
        Server server = Server.start("world");
        World world = server.getWorld("world");
        for (int x = -10; x <= 60; x++) {
            for (int z = -10; z <= 60; z++) world.getBlockAt(x, 0, z).setType(Material.GRASS_BLOCK);
        }
        // 2. Load and enable the plugin named by plugin.yml.
        server.loadPlugin();
        // 3. One tick: the trader appears.
        server.tick(1);
        Villager trader = trader(world);
        System.out.println("Tick 1: " + trader.getName() + " stands at " + trader.getLocation() + ", " + trader.getProfession() + " level " + trader.getVillagerLevel());
        MerchantRecipe trade = trader.getRecipes().get(0);
        ItemStack sword = trade.getResult();
        ItemMeta meta = sword.getItemMeta();
        System.out.println("  Trade (" + trade.getMaxUses() + " use): " + sword.getType() + " \"" + Server.plain(meta.displayName()) + "\", " + meta.getRarity()
            + ", lore \"" + Server.plain(meta.lore().get(0)) + "\", model data " + meta.getCustomModelData());
        for (ItemStack price : trade.getIngredients()) System.out.println("  Price: " + price.getAmount() + " " + price.getType());
        // 4. A player next to the trader makes a charged hit on another entity with that sword.
        Player player = new Player("Steve", trader.getLocation().add(2, 0, 0));
        player.getInventory().setItemInMainHand(sword);
        LivingEntity target = new LivingEntity(trader.getLocation().add(2, 0, 1));
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, target, 6);
        int shownBefore = server.shown.size();
        server.getPluginManager().callEvent(hit);
        System.out.println("Hit by " + player.getName() + ": damage 6.0 -> " + hit.getDamage());
        describe(player);
        describe(target);
        for (String shown : server.shown.subList(shownBefore, server.shown.size())) {
            if (!shown.startsWith("particle")) System.out.println("  Shown: " + shown);
        }
        System.out.println("  Particle bursts: " + server.shown.subList(shownBefore, server.shown.size()).stream().filter(s -> s.startsWith("particle")).count());
        // 5. The trader leaves after 1200 ticks; the next one comes 12000 ticks after the first.
        server.tick(1200);
        System.out.println("Tick 1201: trader still there: " + trader.isValid());
        server.tick(10800);
        System.out.println("Tick 12001: new trader at " + trader(world).getLocation());
    }

    private static Villager trader(World world) {
        List<Entity> traders = world.getEntities().stream().filter(e -> e instanceof Villager).toList();
        return (Villager) traders.get(traders.size() - 1);
    }

    private static void describe(LivingEntity entity) {
        System.out.println("  " + entity.getName() + ": at " + entity.getLocation() + ", velocity " + entity.getVelocity() + ", health " + entity.getHealth()
            + ", fire " + entity.getFireTicks() + ", freeze " + entity.getFreezeTicks() + ", effects "
            + java.util.Arrays.stream(org.bukkit.potion.PotionEffectType.values()).filter(entity::hasPotionEffect).map(entity::getPotionEffect).toList());
    }
}
