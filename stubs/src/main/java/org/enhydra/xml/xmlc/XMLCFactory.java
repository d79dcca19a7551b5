// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.xmlc;

/**
 * Creates pages by their class.
 */
public class XMLCFactory {

    public XMLObject create(Class<?> pageClass) throws ReflectiveOperationException {
        return (XMLObject) pageClass.getDeclaredConstructor().newInstance();
    }
}
