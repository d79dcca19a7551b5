// Stand-in for the application server's configuration file (com.lutris.*): see README, "Stand-ins".
package com.lutris.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A configuration file of "key = value" lines; "#" starts a comment, a value may be quoted.
 */
public class ConfigFile {

    private final File file;
    private final Config config = new Config(this);

    public ConfigFile(File file) throws IOException {
        this.file = file;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 0) {
                continue;
            }
            String value = line.substring(eq + 1).trim();
            if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            config.put(line.substring(0, eq).trim(), value);
        }
    }

    public File getFile() {
        return file;
    }

    public Config getConfig() {
        return config;
    }
}
