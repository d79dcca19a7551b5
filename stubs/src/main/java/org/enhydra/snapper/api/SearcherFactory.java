// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.api;

public interface SearcherFactory {

    Searcher newSearcher();
}
