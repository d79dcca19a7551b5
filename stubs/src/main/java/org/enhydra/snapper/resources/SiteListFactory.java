// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources;

public class SiteListFactory {

    private SiteListFactory() {
    }

    public static SiteList getSiteList(String fullClassName) throws Exception {
        return (SiteList) Class.forName(fullClassName).getDeclaredConstructor().newInstance();
    }
}
