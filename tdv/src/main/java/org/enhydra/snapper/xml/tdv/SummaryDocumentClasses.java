/*
 * Caches Class objects SummaryDocument's type fields load by name; each stays null until first
 * use.
 */
package org.enhydra.snapper.xml.tdv;

class SummaryDocumentClasses {
    static Class documentClass;
    static Class summaryClass;

    static Class loadClass(String className) {
        // Resolves through this class's own class loader.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
