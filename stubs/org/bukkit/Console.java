// The stand-in server's console: loads the plug-in into plugins/<name>/ and takes one line at a time
// from standard input. See README for the lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.loadPlugin(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    take(server, line.trim().split("\\s+", 3), line.trim());
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    server.getConsoleSender().sendMessage("Can't take '" + line.trim() + "': " + e.getMessage());
                }
            }
        }
    }

    private static void take(Server server, String[] words, String line) {
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(online(server, words[1]));
            case "move" -> {
                String[] at = words[2].split("\\s+");
                server.move(online(server, words[1]), Double.parseDouble(at[0]), Double.parseDouble(at[1]),
                        Double.parseDouble(at[2]), at.length > 3 && at[3].equals("ground"));
            }
            case "hit" -> {
                String[] at = words[2].split("\\s+");
                server.hit(online(server, words[1]), Double.parseDouble(at[0]), Double.parseDouble(at[1]),
                        Double.parseDouble(at[2]));
            }
            case "as" -> server.dispatchCommand(online(server, words[1]), words[2]);
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Player online(Server server, String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }
}
