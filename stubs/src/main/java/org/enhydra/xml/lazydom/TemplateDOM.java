// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.lazydom;

/**
 * The template of a page, shared by every page made from it.
 */
public class TemplateDOM {

    private final LazyDocument document;

    public TemplateDOM(LazyDocument document) {
        this.document = document;
    }

    public LazyDocument getDocument() {
        return document;
    }
}
