package core.anticheat.util;

import java.util.List;

import org.bukkit.Material;

public class Settings {

    //the plug-in's name, which starts every permission node
    public static final String NAME = "anticheat";

    //full solid blocks that no vertical move may pass through
    public static final List<Material> blocked = List.of(Material.STONE, Material.DIRT, Material.COBBLESTONE,
            Material.BEDROCK, Material.OBSIDIAN);
}
