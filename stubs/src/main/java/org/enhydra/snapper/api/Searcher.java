// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.api;

import java.io.IOException;
import java.util.Properties;

import org.enhydra.snapper.api.searching.ResultElement;
import org.enhydra.snapper.api.searching.SearchResult;

/**
 * Searches the indexes of sites, one index folder per site.
 */
public interface Searcher {

    /**
     * Sets the sites to search: site name to index folder.
     */
    void setUpSearcher(Properties siteIndexes);

    void setUpHighLighter(Properties properties) throws IOException;

    /**
     * Runs a query in the query parser's syntax, "content" being the default field; a non-empty
     * filter is a second query that every hit must match too.
     */
    void searchDocs(String query, String filter);

    SearchResult getSearchResult();

    SearchResult getSearchResult(int start, int count);

    ResultElement getDocumentByID(String siteName, String indexDir, Integer id, String query);

    /**
     * Returns the content with the query's terms marked, or the content as it is when none occurs.
     */
    String hightlightDocumentByID(String siteName, String indexDir, String query, String content);

    void close();
}
