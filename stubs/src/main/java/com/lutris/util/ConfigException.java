// Stand-in for the application server's configuration error (com.lutris.*): see README, "Stand-ins".
package com.lutris.util;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
