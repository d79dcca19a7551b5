package org.enhydra.snapperPreviewer.business;

import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.spec.SiteList;

/**
 * The site-list reader that Previewer starts: loads the site file and the document-group file
 * into the search engine's site list, and again every Previewer.ReReadConfigFilesEveryMinutes.
 */
public class SiteListImpl implements SiteList {

    /** One site list for the reader and for the instance that shutdown stops. */
    private static org.enhydra.snapper.resources.impl.SiteListImpl sites = new org.enhydra.snapper.resources.impl.SiteListImpl();

    public void init(String confFilePath, String documentGroupConfFilePath) throws Exception {
        sites.init(confFilePath, documentGroupConfFilePath, Previewer.getIndexDir(), Previewer.getReReadConfigFilesEveryMinutes());
    }

    public void run() {
        sites.run();
    }

    public void stopThread() {
        sites.stopThread();
    }
}
