// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.xmlc.dom;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * Makes the documents of the pages of one kind (HTML).
 */
public interface XMLCDomFactory {

    Document createDocument(String namespaceURI, String qualifiedName, DocumentType docType);
}
