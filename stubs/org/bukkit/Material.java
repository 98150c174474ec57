// Stand-in for the Bukkit API: air and the full blocks the plug-in names. See README.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, BEDROCK, OBSIDIAN;

    // every constant here is a block; of them, only air can be walked through
    public boolean isBlock() {
        return true;
    }

    public boolean isSolid() {
        return this != AIR;
    }
}
