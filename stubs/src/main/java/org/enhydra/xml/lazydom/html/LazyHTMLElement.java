// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.lazydom.html;

import org.apache.html.dom.HTMLDocumentImpl;
import org.apache.html.dom.HTMLElementImpl;
import org.enhydra.xml.lazydom.LazyElement;

public class LazyHTMLElement extends HTMLElementImpl implements LazyElement {

    public LazyHTMLElement(HTMLDocumentImpl owner, String tagName) {
        super(owner, tagName);
    }

    public void makeTemplateNode(int id) {
        LazyHTMLDocument.makeTemplateNode(this, id);
    }

    /** The page is written from its tree, so the template's text is not kept. */
    public void setPreFormattedText(String text) {
    }
}
