// Stand-in for the application server's response (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.httpPresentation;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.enhydra.xml.xmlc.XMLObject;

public class HttpPresentationResponse {

    private final HttpServletResponse response;
    private HttpPresentationOutputStream out;

    public HttpPresentationResponse(HttpServletResponse response) {
        this.response = response;
    }

    public void setContentType(String type) {
        response.setContentType(type);
    }

    public HttpPresentationOutputStream getOutputStream() throws HttpPresentationException {
        if (out == null) {
            try {
                out = new HttpPresentationOutputStream(response.getOutputStream());
            } catch (IOException e) {
                throw new HttpPresentationException(e);
            }
        }
        return out;
    }

    /**
     * Writes a page as HTML in the page's encoding.
     */
    public void writeDOM(XMLObject page) throws IOException, HttpPresentationException {
        response.setContentType(page.getMIMEType() + "; charset=" + page.getEncoding());
        getOutputStream().write(page.toDocument().getBytes(page.getEncoding()));
        flush();
    }

    public void flush() throws IOException, HttpPresentationException {
        getOutputStream().flush();
    }
}
