// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.lazydom;

import org.enhydra.xml.io.OutputOptions;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A document made from a template; its nodes keep the ids of the template nodes they copy.
 */
public interface LazyDocument extends Document {

    void setPreFormatOutputOptions(OutputOptions options);

    /**
     * Returns this document's node that copies the template node of this id, or null.
     */
    Node getNodeById(int id);
}
