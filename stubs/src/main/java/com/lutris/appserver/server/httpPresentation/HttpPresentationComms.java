// Stand-in for the application server's request and response pair (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.httpPresentation;

import org.enhydra.xml.xmlc.XMLCFactory;

public class HttpPresentationComms {

    public final HttpPresentationRequest request;
    public final HttpPresentationResponse response;
    public final XMLCFactory xmlcFactory = new XMLCFactory();

    public HttpPresentationComms(HttpPresentationRequest request, HttpPresentationResponse response) {
        this.request = request;
        this.response = response;
    }
}
