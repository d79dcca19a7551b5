// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.lazydom;

import org.w3c.dom.Element;

public interface LazyElement extends Element {

    void makeTemplateNode(int id);

    void setPreFormattedText(String text);
}
