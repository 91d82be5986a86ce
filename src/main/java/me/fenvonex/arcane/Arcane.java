/*
 * Applies sword magic when a player hits an entity: the damage handler checks the main-hand and
 * then the off-hand item, and each listed weapon with custom model data is dispatched to a Swords
 * effect. The model data minus 917 selects the effect. onEnable stores the static instance,
 * registers this class as its own listener and starts the periodic trader.
 */
package me.fenvonex.arcane;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class Arcane extends JavaPlugin implements Listener {
    Material[] ValidWeapons = {Material.WOODEN_SWORD, Material.IRON_SWORD, Material.GOLDEN_SWORD, Material.DIAMOND_SWORD, Material.NETHERITE_SWORD, Material.GOLDEN_AXE, Material.TRIDENT};

    private static Arcane instance;

    // Getter method to access the instance from other classes
    public static Arcane getInstance() {
        return instance;
    }

    public ItemStack getItem(Player player) {
        return player.getInventory().getItemInMainHand();
    }

    public ItemStack getOffhand(Player player) {
        return player.getInventory().getItemInOffHand();
    }

    public boolean isWeapon(Material type) {
        for ( Material validWeapon : ValidWeapons) {
            if (type == validWeapon) return true;
        }
        return false;
    }
    

    @Override
    public void onEnable() {
        // Plugin startup logic
        instance = this;
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("GOOOOD MORNING VIETNAMM");
        // The trader scheduler passes Arcane.getInstance() to Bukkit, so the instance assignment
        // above must run first.
        SwordTrader.spawnTraderPeriodically();
    }

    private void doEventFor(ItemMeta meta, EntityDamageByEntityEvent event, Player plr, Entity damaged, ItemStack item) {
        // Reverses SwordTrader's encoding. For example, model data 919 gives index 2, which
        // selects teleport. Indexes with no matching branch below do nothing.
        int magicIndex = meta.getCustomModelData() - 917;
        if (magicIndex < 0 || magicIndex >= SwordTrader.magics.length + 1) return;
        // Only swings charged above 70% trigger the effect, so spam-clicking gives plain damage.
        if (plr.getAttackCooldown() > 0.7) {
            if (magicIndex == 0) 
                Swords.flame(event, plr, damaged, item);
            else if (magicIndex == 1)
                Swords.frost(event, plr, damaged, item);
            else if (magicIndex == 2)
                Swords.teleport(event, plr, damaged, item);
            else if (magicIndex == 3)
                Swords.lightning(event, plr, damaged, item);
            else if (magicIndex == 4)
                Swords.blood(event, plr, damaged, item);
            else if (magicIndex == 5)
                Swords.poison(event, plr, damaged, item);
            else if (magicIndex == 6)
                Swords.shadow(event, plr, damaged, item);
            else if (magicIndex == 7)
                Swords.swap(event, plr, damaged, item);
            else if (magicIndex == 8)
                Swords.earth(event, plr, damaged, item);
            else if (magicIndex == 9)
                Swords.wind(event, plr, damaged, item);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        Entity damaged = event.getEntity();
        if (!(event.getDamager() instanceof Player)) return;
        Player plr = (Player) event.getDamager();
        ItemStack item = getItem(plr);
        ItemMeta meta = item.getItemMeta();
        ItemStack offhand = getOffhand(plr);
        ItemMeta offhandMeta = offhand.getItemMeta();
        // isWeapon is tested first so that meta is only read for a listed weapon type.
        if (!isWeapon(item.getType()) || !meta.hasCustomModelData()) return;
        doEventFor(meta, event, plr, damaged, item);
        if (!isWeapon(offhand.getType())) return;
        if (!offhandMeta.hasCustomModelData()) return;
        // If both hands qualify, both effects run on the same event, so their damage changes
        // stack. The main-hand item is passed in both calls.
        doEventFor(offhandMeta, event, plr, damaged, item);
    }
}
