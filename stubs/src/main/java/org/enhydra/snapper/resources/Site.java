// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources;

public class Site {

    private final String name;
    private final String indexDir;
    private final boolean indexDirectory;
    private final Path[] pathList;
    private final String downloadRoot;
    private final String previewRoot;

    public Site(String name, String indexDir, boolean indexDirectory, Path[] pathList, String downloadRoot,
                String previewRoot) {
        this.name = name;
        this.indexDir = indexDir;
        this.indexDirectory = indexDirectory;
        this.pathList = pathList;
        this.downloadRoot = downloadRoot;
        this.previewRoot = previewRoot;
    }

    public String getNAME() {
        return name;
    }

    public String getINDEXDIR() {
        return indexDir;
    }

    /**
     * Whether the site's folders are indexed as documents too.
     */
    public boolean getINDEXDIRECTORY() {
        return indexDirectory;
    }

    public Path[] getPathList() {
        return pathList;
    }

    public String getDownloadRoot() {
        return downloadRoot;
    }

    public String getPreviewRoot() {
        return previewRoot;
    }
}
