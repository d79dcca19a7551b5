package org.enhydra.snapperPreviewer.presentation;

import com.lutris.appserver.server.httpPresentation.HttpPresentation;
import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;

import org.enhydra.xml.xmlc.XMLObject;

/**
 * Base of the presentation objects: run builds the page with getDOM and writes it. A getDOM
 * that returns no page has written the response itself.
 */
public abstract class BasePO implements HttpPresentation {

    protected HttpPresentationComms comms;

    protected abstract Object getDOM() throws Exception;

    public void run(HttpPresentationComms comms) throws Exception {
        this.comms = comms;
        Object page = getDOM();
        if (page instanceof XMLObject) {
            comms.response.writeDOM((XMLObject) page);
        }
    }
}
