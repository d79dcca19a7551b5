/*
 * Holds Class objects that SiteCredentialsDocument's type fields load once by name, then reuse.
 */
package org.enhydra.snapper.xml.tdv;

class SiteCredentialsDocumentClasses {
    static Class documentClass;
    static Class siteCredentialsClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows as an unchecked error, keeping the lookup failure as cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
