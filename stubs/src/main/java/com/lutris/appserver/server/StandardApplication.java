// Stand-in for the application server's application base class (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server;

import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.logging.LogChannel;
import com.lutris.util.Config;

/**
 * Base of the application class that the host creates, starts and shuts down.
 */
public class StandardApplication {

    private static final String[] LEVELS = {"EMERGENCY", "ALERT", "CRITICAL", "ERROR", "WARNING", "NOTICE", "INFO", "DEBUG"};

    protected LogChannel logChannel;

    public void startup(Config appConfig) throws ApplicationException {
        logChannel = (level, message) -> System.err.println(
            "[" + LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))] + "] " + message);
    }

    public LogChannel getLogChannel() {
        return logChannel;
    }

    /**
     * Returns true when the request has been answered here and no page is to be run.
     */
    public boolean requestPreprocessor(HttpPresentationComms comms) throws Exception {
        return false;
    }

    public void shutdown() {
    }
}
