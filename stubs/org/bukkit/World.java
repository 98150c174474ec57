// Stand-in for the Bukkit API: a world of blocks that are air until set. See README.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<List<Integer>, Material> types = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getTypeAt(int x, int y, int z) {
        return types.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        types.put(List.of(x, y, z), type);
    }
}
