// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.api.searching;

/**
 * One indexed document: its Lucene id in its site's index and its stored fields.
 */
public class ResultElement {

    private final String siteName;
    private final String luceneID;
    private final String absolutFilePath;
    private final String absolutFileName;
    private final String fileType;
    private final String title;
    private final String content;
    private final String properties;
    private final String metaData;
    private final long modified;
    private final long size;

    public ResultElement(String siteName, String luceneID, String absolutFilePath, String absolutFileName,
                         String fileType, String title, String content, String properties, String metaData,
                         long modified, long size) {
        this.siteName = siteName;
        this.luceneID = luceneID;
        this.absolutFilePath = absolutFilePath;
        this.absolutFileName = absolutFileName;
        this.fileType = fileType;
        this.title = title;
        this.content = content;
        this.properties = properties;
        this.metaData = metaData;
        this.modified = modified;
        this.size = size;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getLuceneID() {
        return luceneID;
    }

    public String getAbsolutFilePath() {
        return absolutFilePath;
    }

    public String getAbsolutFileName() {
        return absolutFileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getProperties() {
        return properties;
    }

    public String getMetaData() {
        return metaData;
    }

    public long getModified() {
        return modified;
    }

    public long getSize() {
        return size;
    }
}
