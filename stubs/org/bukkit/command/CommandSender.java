// Stand-in for the Bukkit API: only the members this plug-in calls. See README.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String node);
}
