// Stand-in for the Bukkit API: only the members this plug-in calls. See README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class YamlConfiguration extends FileConfiguration {

    // a file that is not there gives an empty configuration
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.isFile()) {
            try {
                configuration.load(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return configuration;
    }
}
