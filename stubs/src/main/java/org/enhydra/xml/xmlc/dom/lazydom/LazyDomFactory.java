// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.xmlc.dom.lazydom;

import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.xmlc.dom.XMLCDomFactory;
import org.w3c.dom.Document;

public interface LazyDomFactory extends XMLCDomFactory {

    /**
     * Makes a page's own copy of the template.
     */
    Document createDocument(TemplateDOM template);
}
