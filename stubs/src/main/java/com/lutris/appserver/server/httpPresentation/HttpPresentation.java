// Stand-in for the application server's presentation object type (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.httpPresentation;

/**
 * A presentation object: the host creates one for each request of /<Name>.po and runs it.
 */
public interface HttpPresentation {

    void run(HttpPresentationComms comms) throws Exception;
}
