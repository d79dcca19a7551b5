/*
 * Loads classes by name via Class.forName, turning a missing class into NoClassDefFoundError with
 * the original cause attached.
 */
package org.enhydra.snapper.xml.tdv;

class PartialPathsDocumentClasses {
    static Class documentClass;
    static Class partialPathsClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
