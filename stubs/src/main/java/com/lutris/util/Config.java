// Stand-in for the application server's configuration (com.lutris.*): see README, "Stand-ins".
package com.lutris.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys and values of a configuration file. A missing key without a default, or a value
 * that is not of the asked type, throws ConfigException.
 */
public class Config {

    private final Map<String, String> values = new HashMap<>();
    private final ConfigFile configFile;

    Config(ConfigFile configFile) {
        this.configFile = configFile;
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public String getString(String key) throws ConfigException {
        String value = values.get(key);
        if (value == null) {
            throw new ConfigException("Key not found: " + key);
        }
        return value;
    }

    public String getString(String key, String defaultValue) throws ConfigException {
        return values.containsKey(key) ? getString(key) : defaultValue;
    }

    public int getInt(String key, int defaultValue) throws ConfigException {
        return values.containsKey(key) ? (int) getLong(key) : defaultValue;
    }

    public long getLong(String key) throws ConfigException {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            throw new ConfigException("Not a number: " + key);
        }
    }

    public long getLong(String key, long defaultValue) throws ConfigException {
        return values.containsKey(key) ? getLong(key) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) throws ConfigException {
        String value = getString(key, Boolean.toString(defaultValue));
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
            throw new ConfigException("Not a boolean: " + key);
        }
        return Boolean.parseBoolean(value);
    }
}
