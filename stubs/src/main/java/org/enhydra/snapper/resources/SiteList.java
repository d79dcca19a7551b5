// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources;

/**
 * The sites; as a Runnable it keeps them up to date until stopThread.
 */
public interface SiteList extends Runnable {

    Site[] getList();

    Site findSiteByName(String name);

    void stopThread();
}
