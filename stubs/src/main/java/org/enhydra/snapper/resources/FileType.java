// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources;

/**
 * A file type of a document group: its extension, the parser named for it and its type name.
 */
public class FileType {

    private final String extension;
    private final String parser;
    private final String typeName;

    public FileType(String extension, String parser, String typeName) {
        this.extension = extension;
        this.parser = parser;
        this.typeName = typeName;
    }

    public String getEXTENSION() {
        return extension;
    }

    public String getPARSER() {
        return parser;
    }

    public String getTypeName() {
        return typeName;
    }
}
