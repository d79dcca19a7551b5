// Replacement for the page-template runtime (org.enhydra.xml.*), over Xerces' HTML DOM: see README, "Stand-ins".
package org.enhydra.xml.xmlc.dom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One factory instance per factory class.
 */
public class XMLCDomFactoryCache {

    private static final Map<Class<?>, XMLCDomFactory> FACTORIES = new ConcurrentHashMap<>();

    private XMLCDomFactoryCache() {
    }

    public static XMLCDomFactory getFactory(Class<?> factoryClass) {
        return FACTORIES.computeIfAbsent(factoryClass, c -> {
            try {
                return (XMLCDomFactory) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + c.getName(), e);
            }
        });
    }
}
