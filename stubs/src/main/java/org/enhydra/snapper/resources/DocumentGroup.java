// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The document groups, each a named list of file types.
 */
public class DocumentGroup {

    private final Map<String, FileType[]> groups = new LinkedHashMap<>();

    public void addDocumentGroup(String name, FileType[] fileTypes) {
        groups.put(name, fileTypes);
    }

    public Vector<String> getListOfDocumentGroup() {
        return new Vector<>(groups.keySet());
    }

    public FileType[] getListOfFILETYPES(String groupName) {
        return groups.get(groupName);
    }
}
