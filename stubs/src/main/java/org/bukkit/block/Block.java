// Stand-in for the Paper API's Block: only the members the plugin calls.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> at;

    // One block of a world's map of blocks, at x, y, z; unset blocks are air.
    public Block(Map<List<Integer>, Material> blocks, List<Integer> at) {
        this.blocks = blocks;
        this.at = at;
    }

    public Material getType() {
        return blocks.getOrDefault(at, Material.AIR);
    }

    public void setType(Material type) {
        blocks.put(at, type);
    }
}
