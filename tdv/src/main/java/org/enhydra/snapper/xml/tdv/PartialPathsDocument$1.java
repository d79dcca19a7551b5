package org.enhydra.snapper.xml.tdv;

/**
 * Caches the looked-up Class objects. The fields stay null until first use.
 */
class PartialPathsDocument$1 {
    static Class class$org$enhydra$snapper$xml$tdv$PartialPathsDocument;
    static Class class$org$enhydra$snapper$xml$tdv$PartialPathsDocument$PartialPaths;

    static Class class$(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // A missing class fails as a linkage error that keeps the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
