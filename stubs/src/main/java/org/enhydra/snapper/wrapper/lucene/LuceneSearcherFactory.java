// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.wrapper.lucene;

import org.enhydra.snapper.api.Searcher;
import org.enhydra.snapper.api.SearcherFactory;

public class LuceneSearcherFactory implements SearcherFactory {

    public Searcher newSearcher() {
        return new LuceneSearcher();
    }
}
