package core.anticheat.api;

import org.bukkit.configuration.file.FileConfiguration;

/*
 * The settings and the players' flag counts, loaded when the plug-in is enabled and replaced by a reload
 */
public class onEnable {

    public static FileConfiguration config;
    public static FileConfiguration playerData;
}
