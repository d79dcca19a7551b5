// Stand-in for the application server's request error (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.httpPresentation;

public class HttpPresentationException extends Exception {

    public HttpPresentationException(Throwable cause) {
        super(cause);
    }
}
