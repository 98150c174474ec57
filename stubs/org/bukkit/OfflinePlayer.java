// Stand-in for the Bukkit API: only the members this plug-in calls. See README.
package org.bukkit;

public interface OfflinePlayer {
    String getName();

    boolean hasPlayedBefore();
}
