// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.api;

/**
 * A highlighter of search terms; PreviewBuilder only checks that one can be made and started.
 */
public interface Highlighter {

    void init();
}
