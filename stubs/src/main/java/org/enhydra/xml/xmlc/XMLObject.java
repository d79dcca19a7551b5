// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.xmlc;

import org.w3c.dom.Document;

/**
 * A page: a document with its MIME type and encoding, written out by toDocument.
 */
public interface XMLObject extends Document {

    String getMIMEType();

    String getEncoding();

    String toDocument();
}
