// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.api.searching;

public class SearchResult {

    private final ResultElement[] resultElements;

    public SearchResult(ResultElement[] resultElements) {
        this.resultElements = resultElements;
    }

    public ResultElement[] getResultElements() {
        return resultElements;
    }
}
