// Stand-in for the application server's request (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.httpPresentation;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the servlet request only when asked, so a character encoding set first applies.
 */
public class HttpPresentationRequest {

    private final HttpServletRequest request;

    public HttpPresentationRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public String getParameter(String name) throws HttpPresentationException {
        try {
            return request.getParameter(name);
        } catch (RuntimeException e) {
            throw new HttpPresentationException(e);
        }
    }

    public String getRemoteUser() {
        return request.getRemoteUser();
    }

    public String getScheme() {
        return request.getScheme();
    }

    public String getServerName() {
        return request.getServerName();
    }

    public int getServerPort() {
        return request.getServerPort();
    }
}
