// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import org.enhydra.snapper.api.SearcherFactory;
import org.enhydra.snapper.resources.DocumentGroup;
import org.enhydra.snapper.resources.FileType;
import org.enhydra.snapper.resources.impl.SiteListImpl;

/**
 * The library's settings: init takes SearcherFactoryClassName (the searcher factory class) and
 * TempDir (the folder of temporary files); downloads are outdated after 60 minutes.
 */
public class SnapperManager {

    private static final SnapperManager INSTANCE = new SnapperManager();

    private static String tempDir = System.getProperty("java.io.tmpdir");
    private static long deleteOlderThen = 60;

    private SearcherFactory searcherFactory;
    private Properties parserLimitProperties = new Properties();

    private SnapperManager() {
    }

    public static SnapperManager getInstance() {
        return INSTANCE;
    }

    public void init(Properties properties) {
        tempDir = properties.getProperty("TempDir", tempDir);
        try {
            searcherFactory = (SearcherFactory) Class.forName(properties.getProperty("SearcherFactoryClassName"))
                .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("No searcher factory: " + e, e);
        }
    }

    public SearcherFactory getSearcherFactory() {
        return searcherFactory;
    }

    public Properties getParserLimitProperties() {
        return parserLimitProperties;
    }

    public void setParserLimitProperties(Properties parserLimitProperties) {
        this.parserLimitProperties = parserLimitProperties;
    }

    /**
     * Extension to parser name of every file type of the document groups.
     */
    public Properties getFileTypeProperties() {
        Properties properties = new Properties();
        DocumentGroup groups = SiteListImpl.forAllDocumentGroup;
        if (groups != null) {
            for (String group : groups.getListOfDocumentGroup()) {
                for (FileType type : groups.getListOfFILETYPES(group)) {
                    properties.putIfAbsent(type.getEXTENSION(), type.getPARSER());
                }
            }
        }
        return properties;
    }

    /**
     * The file type of the document groups with this extension, or null.
     */
    public FileType getTypeForFileExtension(String extension) {
        DocumentGroup groups = SiteListImpl.forAllDocumentGroup;
        if (groups != null && extension != null) {
            for (String group : groups.getListOfDocumentGroup()) {
                for (FileType type : groups.getListOfFILETYPES(group)) {
                    if (type.getEXTENSION().equalsIgnoreCase(extension)) {
                        return type;
                    }
                }
            }
        }
        return null;
    }

    public String getPreviewTempDir() {
        return tempDir;
    }

    public static long getDeleteOlderThen() {
        return deleteOlderThen;
    }

    /**
     * Makes a new folder <TempDir>/.previewerTemp/download/<yyyy>/<MM>/<dd>/<HH>/<unique> and
     * returns its path, ending with the separator.
     */
    public static String prepareTempPath() throws IOException {
        File dir = new File(tempDir + File.separator + ".previewerTemp" + File.separator + "download" + File.separator
                            + new SimpleDateFormat("yyyy/MM/dd/HH").format(new Date()).replace("/", File.separator)
                            + File.separator + UUID.randomUUID());
        if (!dir.mkdirs()) {
            throw new IOException("Couldn't create " + dir);
        }
        return dir.getPath() + File.separator;
    }
}
