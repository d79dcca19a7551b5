// Stand-in for the application server's startup error (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server;

public class ApplicationException extends Exception {

    public ApplicationException(Throwable cause) {
        super(cause);
    }
}
