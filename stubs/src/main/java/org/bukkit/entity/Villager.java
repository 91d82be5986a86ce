// Stand-in for the Paper API's Villager: only the members the plugin calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.MerchantRecipe;

public class Villager extends LivingEntity {
    private Profession profession;
    private int villagerLevel = 1;
    private List<MerchantRecipe> recipes = new ArrayList<>();

    public Villager(Location location) {
        super(location);
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public int getVillagerLevel() {
        return villagerLevel;
    }

    /**
     * Any level is accepted here, while Paper rejects levels outside 1 to 5.
     */
    public void setVillagerLevel(int level) {
        villagerLevel = level;
    }

    public List<MerchantRecipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<MerchantRecipe> recipes) {
        this.recipes = new ArrayList<>(recipes);
    }

    public enum Profession {
        CLERIC
    }
}
