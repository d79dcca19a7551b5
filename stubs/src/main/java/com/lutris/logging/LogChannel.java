// Stand-in for the application server's log channel (com.lutris.*): see README, "Stand-ins".
package com.lutris.logging;

/**
 * Writes a message at a level: 3 error, 4 warning, 6 info, 7 debug.
 */
public interface LogChannel {

    void write(int level, String message);
}
